/*
 * Shows the signed-in user's liked topics in a list fed by a TopicListPresenter in collections
 * mode. initViews wires up the adapter, swipe layout and back button, then asks for page 0 after a
 * 300 ms delay. The swipe layout calls initWindowParams to refresh and showWaitingView to load the
 * next page. Results come back through onTopicsLoaded or onLoadFailed, which update the topics
 * list shared with the adapter and keep page as the next page to request.
 */
package com.belratro.wado.ui.manager;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.presenter.member.TopicListPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RefreshLayout;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.ShowHideListener;
import com.belratro.wado.ui.widget.XListView;
import com.belratro.wado.view.member.TopicListView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "我赞过的": the topics the signed-in user liked, paged, with pull to refresh.
 */
public class MyCollectionsTopicFragment extends BaseFragment implements TopicListView, ShowHideListener {

    @BindView(R.id.my_collections_topic_back_ripple)
    RippleView mBackRipple;
    @BindView(R.id.my_collections_topic_list)
    XListView mTopicList;
    @BindView(R.id.none_topic_prompt)
    RelativeLayout mNoneTopicPrompt;
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout mSwipeRefreshLayout;

    /**
     * Passed to the adapter when it is built. Each change in onTopicsLoaded is followed by
     * notifyDataSetChanged.
     */
    private final List<BiuBean> topics = new ArrayList<>();
    private MyCollectionsTopicListAdapter adapter;
    private TopicListPresenter presenter;
    /**
     * The next page to ask for on load more. It stays 0 until a page with items arrives.
     */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collections_topic;
    }

    @Override
    protected void initViews() {
        presenter = new TopicListPresenter(this, TopicListPresenter.COLLECTIONS);
        adapter = new MyCollectionsTopicListAdapter(topics, this);
        mTopicList.setAdapter(adapter);
        // The list's own pull gestures are off. Refresh and load more come from the swipe layout,
        // which gets this list as its child.
        mTopicList.setPullRefreshEnable(false);
        mTopicList.setPullLoadEnable(false);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(mTopicList);
        mTopicList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state turns off the adapter's item animation flag.
                adapter.setAnimateItems(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mBackRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // popBackStack runs only when ClickUtils.isFastClick returns false for this
                // ripple's id.
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        showDefaultWaiting();
        // Page 0 is requested 300 ms after the waiting view is shown, using the user id held by
        // AccountManager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.loadTopics(AccountManager.getInstance().getUserInfoId(), 0);
                }
            }
        }, 300);
    }

    private void stopRefreshing() {
        hideWaiting();
        mSwipeRefreshLayout.setDataRefreshing(false);
        mSwipeRefreshLayout.setLoading(false);
    }

    /**
     * Pull to refresh: page 0 again.
     */
    @Override
    public void initWindowParams() {
        presenter.loadTopics(AccountManager.getInstance().getUserInfoId(), 0);
    }

    /**
     * Load more: the next page.
     */
    @Override
    public void showWaitingView() {
        presenter.loadTopics(AccountManager.getInstance().getUserInfoId(), page);
    }

    @Override
    public boolean isViewActive() {
        return getActivity() != null && isVisible();
    }

    @Override
    public void onTopicsLoaded(List<BiuBean> list, int loadedPage) {
        stopRefreshing();
        if (loadedPage == 0) {
            topics.clear();
            // A page-0 result replaces everything, whether it came from the first load or from a
            // refresh.
            page = 0;
        }
        if (list == null || list.isEmpty()) {
            // An empty page 0 shows only the empty prompt. An empty later page shows the
            // no-more-data toast and leaves page unchanged, so the next load more asks for the
            // same page again.
            if (loadedPage > 0) {
                MessageToast.makeText(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }
        } else {
            topics.addAll(list);
            // For example, items for page 1 set page to 2 for the next request.
            page = loadedPage + 1;
        }
        mNoneTopicPrompt.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String message) {
        stopRefreshing();
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // Topics already shown stay in place. The prompt appears only if nothing had loaded.
        mNoneTopicPrompt.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            if (hidden) {
                // Hiding releases the list's images through the adapter. Showing the fragment
                // again redraws the rows.
                adapter.releaseImages(mTopicList);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // The presenter and adapter are detached and the load listener is cleared before the
            // base class tears down the view.
            presenter.detach();
        }
        if (adapter != null) {
            adapter.detachFragment();
        }
        mSwipeRefreshLayout.setOnLoadListener(null);
        super.onDestroyView();
    }
}
