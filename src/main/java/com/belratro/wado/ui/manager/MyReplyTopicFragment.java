package com.belratro.wado.ui.manager;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.LatestReplyEvent;
import com.belratro.wado.common.Bus.event.MessageNumEvent;
import com.belratro.wado.common.Bus.event.ReplyClickEvent;
import com.belratro.wado.common.Bus.event.TopicReplyReadEvent;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.ReplyBiuBean;
import com.belratro.wado.presenter.member.MyReplyTopicPresenter;
import com.belratro.wado.presenter.member.MyReplyTopicPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RefreshLayout;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.ShowHideListener;
import com.belratro.wado.ui.widget.XListView;
import com.belratro.wado.view.member.MyReplyTopicView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the current user's topic replies. mPage counts the pages shown: a fresh load sets
 * it to 1 and each appended page adds 1.
 */
public class MyReplyTopicFragment extends BaseFragment
        implements
        MyReplyTopicView,
        ShowHideListener {

    private static final String TAG = MyReplyTopicFragment.class.getSimpleName();
    @BindView(R.id.my_reply_topic_back_ripple) RippleView mBackRipple;
    @BindView(R.id.my_reply_topic_list_view) XListView mReplyList;
    @BindView(R.id.swipeRefreshLayout) RefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.none_topic_prompt) RelativeLayout mNoneDataPrompt;
    private int mPage = 0;
    private List<ReplyBiuBean> replyBiuList;
    MyReplyTopicAdapter mAdapter;
    MyReplyTopicPresenter mPresenter;
    /**
     * Static, so it reflects whichever instance last changed it. It is set in initViews, cleared
     * when hidden or destroyed, and set again when shown.
     */
    public static boolean isActive = false;

    @Override
    protected void initViews() {
        // Must run first, because it creates mPresenter, which the delayed runnable below calls.
        initViews(layoutInflater);
        bindBackRipple();
        onLoadStart();
        // The first page (page 0) is requested 300 ms after setup, while the waiting view is
        // already showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadReplies(AccountManager.getInstance().getUserInfoId(), 0);
            }
        }, 300);
    }

    private void initViews(LayoutInflater inflater) {
        isActive = true;
        replyBiuList = new ArrayList<>();
        mAdapter = new MyReplyTopicAdapter(inflater, replyBiuList);
        mPresenter = new MyReplyTopicPresenterImpl(this);

        mReplyList.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(mReplyList);
        mReplyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any scroll state change turns adapter animation off. Nothing in this class turns
                // it back on.
                mAdapter.setAnimateEnabled(false);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // Opening this screen zeroes the stored unread reply count for the user before the events
        // are posted, so subscribers that read preferences see 0.
        WadoSharePreferencesHelper.getInstance(getActivity()).setTopicReplyUnreadNum(
                AccountManager.getInstance().getUserInfoId(),
                0
        );
        EventBus.getInstance()
                .post(new MessageNumEvent(1));
        EventBus.getInstance().post(new TopicReplyReadEvent());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_reply_topic;
    }

    /*
     * back click
     */
    private void bindBackRipple() {
        mBackRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Repeated taps on the same view inside ClickUtils' window are dropped, so the
                // back action runs once.
                if (ClickUtils.isFastClick(rippleView.getId())) {
                    return;
                }
                getFragmentManager().popBackStack();
            }
        });
    }


    /*
     * stop refresh
     */
    private void stopRefreshing() {
        // Exceptions from the refresh layout are printed and swallowed, so every load callback can
        // call this without guarding.
        try {
            mSwipeRefreshLayout.setDataRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadStart() {
        showDefaultWaiting();
    }

    @Override
    public void onLoadEnd() {
        hideWaiting();
    }

    @Override
    public boolean isViewActive() {
        // Reports false once detached from the activity or while hidden.
        return (getActivity() != null) && isVisible();
    }

    @Override
    public void onDataEmpty() {
        // A NullPointerException in this block ends the method silently.
        try {
            stopRefreshing();
            mReplyList.setPullLoadEnable(false);
            // When mPage > 0, a page is already shown, so an empty result means paging has ended
            // and only a toast appears. On the first load the empty prompt appears if nothing is
            // listed.
            if (mPage > 0) {
                MessageToast.makeText(WadoApplication.getInstance(), R.string.no_more_data, Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (replyBiuList.size() == 0) {
                    mNoneDataPrompt.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void initWindowParams() {
        // Pull-to-refresh always restarts from page 0.
        mPresenter.loadReplies(AccountManager.getInstance().getUserInfoId(), 0);
    }

    @Override
    public void onDataLoaded(List<ReplyBiuBean> replies) {
        try {
            stopRefreshing();
            // A full load replaces the list and sets mPage to 1, so the next load-more asks for
            // page 1. With a null list the items stay cleared, the adapter is not notified and
            // load-more stays as it was.
            replyBiuList.clear();
            mPage = 1;
            if (replies != null) {
                replyBiuList.addAll(replies);
                mAdapter.notifyDataSetChanged();
                mNoneDataPrompt.setVisibility(replyBiuList.size() == 0 ? View.VISIBLE : View.GONE);
                if (replies.size() > 0) {
                    // The newest reply is broadcast only when the page is non-empty.
                    EventBus.getInstance().post(new LatestReplyEvent(replies.get(0)));
                }
                mReplyList.setPullLoadEnable(true);
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void showWaitingView() {
        // Load-more requests page mPage: 1 after the first load, 2 after one appended page, and so
        // on.
        mPresenter.loadReplies(AccountManager.getInstance().getUserInfoId(), mPage);
    }

    @Override
    public void onMoreDataLoaded(List<ReplyBiuBean> replies) {
        // Unlike the other callbacks this has no try block. replies must be non-null.
        mPage++;
        replyBiuList.addAll(replies);
        mAdapter.notifyDataSetChanged();
        stopRefreshing();
    }

    @Override
    public void onLoadFailed(String message) {
        try {
            stopRefreshing();
            MessageToast.makeText(WadoApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            // On failure, already loaded items stay visible. The empty prompt shows only if the
            // list is empty.
            mNoneDataPrompt.setVisibility(replyBiuList.size() == 0 ? View.VISIBLE : View.GONE);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void showErrorToast(String message) {
        MessageToast.makeText(WadoApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }


    @Override
    public void hideWaitingView() {
        stopRefreshing();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if initViews never ran.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        isActive = false;
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared before super so the views stop referencing this fragment.
        mSwipeRefreshLayout.setOnLoadListener(null);
        mBackRipple.setOnRippleCompleteListener(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mAdapter != null) {
                // While hidden, images are released. Showing again notifies the adapter so rows
                // are redrawn.
                mAdapter.recycleImages(mReplyList);
            }
            isActive = false;
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            isActive = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onTopicDetailJump(ReplyClickEvent clickEvent) {
        // Events arriving before initViews has created mPresenter are ignored.
        if (clickEvent == null || mPresenter == null) {
            return;
        }
        // With showReply the topic opens on the given reply and its author; otherwise it opens on
        // the topic alone.
        if (clickEvent.showReply) {
            TopicDetailFragment.launchToReply(this, clickEvent.topicId,
                    clickEvent.replyId, clickEvent.replyUserName);
        } else {
            TopicDetailFragment.launch(this, clickEvent.topicId);
        }
    }
}
