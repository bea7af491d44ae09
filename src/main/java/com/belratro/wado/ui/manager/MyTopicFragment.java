/*
 * Lists the topics published by one user. It reuses the feed logic of TopicFeedFragment and adds
 * its own layout, swipe layout and back button. newInstance stores the user id in the arguments,
 * initViews reads it back before the first load, and feedId hands it to the base class. Refresh
 * loads page 0 and load more loads the inherited page through loadFeed.
 */
package com.belratro.wado.ui.manager;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.presenter.member.TopicListPresenter;
import com.belratro.wado.ui.square.TopicFeedFragment;
import com.belratro.wado.ui.widget.RefreshLayout;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.ShowHideListener;
import com.belratro.wado.ui.widget.XListView;
import com.wadoufdg.rthtjhc.R;

/**
 * The topics a user published, as cards, paged with pull to refresh.
 */
public class MyTopicFragment extends TopicFeedFragment implements ShowHideListener {

    @BindView(R.id.my_topic_back_ripple)
    RippleView mBackRipple;
    @BindView(R.id.my_topic_list)
    XListView mTopicList;
    @BindView(R.id.none_topic_prompt)
    RelativeLayout mNoneTopicPrompt;
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout mSwipeRefreshLayout;

    /**
     * Stays 0 when the fragment is created without arguments.
     */
    private long userInfoId;

    public static MyTopicFragment newInstance(long userInfoId) {
        MyTopicFragment fragment = new MyTopicFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in initViews.
        bundle.putLong("userInfoId", userInfoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_topic;
    }

    @Override
    protected long feedId() {
        return userInfoId;
    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            userInfoId = getArguments().getLong("userInfoId");
        }
        setupFeed(TopicListPresenter.TOPICS);
        // The list takes the inherited adapter after setupFeed runs in topics mode.
        mTopicList.setAdapter(adapter);
        mTopicList.setPullRefreshEnable(false);
        mTopicList.setPullLoadEnable(false);
        // The list's own pull gestures are off. The swipe layout drives refresh and load more
        // through this fragment.
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(mTopicList);
        mBackRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        showDefaultWaiting();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed page-0 request is skipped if the fragment is no longer added by
                // then.
                if (isAdded()) {
                    loadFeed(0);
                }
            }
        }, 300);
    }

    /**
     * Pull to refresh: page 0 again.
     */
    @Override
    public void initWindowParams() {
        loadFeed(0);
    }

    /**
     * Load more: the next page.
     */
    @Override
    public void showWaitingView() {
        loadFeed(page);
    }

    @Override
    protected void stopRefreshing() {
        // Ends the waiting view and both swipe states, refresh and load more.
        hideWaiting();
        mSwipeRefreshLayout.setDataRefreshing(false);
        mSwipeRefreshLayout.setLoading(false);
    }

    @Override
    protected void showEmpty(boolean empty) {
        // The prompt shows when empty is true and is removed from the layout otherwise.
        mNoneTopicPrompt.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The load listener is cleared before the base class tears down the view.
        mSwipeRefreshLayout.setOnLoadListener(null);
        super.onDestroyView();
    }
}
