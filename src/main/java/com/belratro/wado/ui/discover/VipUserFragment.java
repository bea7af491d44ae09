/*
 * Shows a paged list of featured users, twenty per request, and reacts to follow, profile and
 * topic events posted on the Otto bus. initViews builds the shared users list, the adapter, the
 * user presenter and the follow presenter, then asks for page 0 after a 500 ms delay. Results come
 * back through showUsers, which replaces the list, and appendUsers, which adds a page only when
 * its request id matches the page counter. A follow confirmed through onFollowSuccess marks that
 * user as followed. Hiding or showing the fragment releases or rebinds the visible images.
 */
package com.belratro.wado.ui.discover;

import android.content.Context;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.event.AttentionStateEvent;
import com.belratro.wado.common.Bus.event.FollowEvent;
import com.belratro.wado.common.Bus.event.JumpToPeopleEvent;
import com.belratro.wado.common.Bus.event.JumpToTopicEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.attend.AttendPresenterImpl;
import com.belratro.wado.presenter.attend.FollowListener;
import com.belratro.wado.discover.UserPresenter;
import com.belratro.wado.discover.UserPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.hot.HotPeopleListAdapter;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RefreshLayout;
import com.belratro.wado.ui.widget.ShowHideListener;
import com.belratro.wado.ui.widget.XListView;
import com.belratro.wado.view.attend.AttendView;
import com.belratro.wado.view.discover.UserView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class VipUserFragment extends BaseFragment implements UserView, AttendView, ShowHideListener {

    private static final String TAG = VipUserFragment.class.getSimpleName();

    UserPresenter presenter;
    private FollowListener followPresenter;
    HotPeopleListAdapter adapter;

    @BindView(R.id.vip_user_topbar)
    TopBar mTopbar;
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_vip_user_list)
    XListView mUserListView;

    /**
     * Shared with the adapter by reference; it is changed only in place, and the adapter is
     * notified afterwards.
     */
    private List<UserBean> users;

    /**
     * Next page to request: it starts at 1, showUsers resets it to 1, and it grows by one with
     * each accepted append.
     */
    private int page = 1;

    private void initData() {

        users = new ArrayList<>();
        // The 1 passed here is the same number the bus handlers below require as the event source.
        adapter = new HotPeopleListAdapter(users, 1);
        mUserListView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(mUserListView);
        presenter = new UserPresenterImpl(this);
        followPresenter = new AttendPresenterImpl(this, this.getClass().getSimpleName());
    }

    private void initListeners3() {
        mTopbar.setTopBarClickListener(new TopBarClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }
        });

        mUserListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change stops the adapter animating rows on bind.
                adapter.setAnimateOnBind(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void stopRefreshing() {
        try {
            mSwipeRefreshLayout.setDataRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void showProgress() {
        showDefaultWaiting();
    }

    @Override
    public void hideProgress() {
        hideWaiting();
    }

    @Override
    public boolean isActive() {
        return getActivity() != null && isVisible();
    }

    @Override
    public void onNoMoreData() {
        try {
            stopRefreshing();
            mUserListView.setPullLoadEnable(false);
            if (page > 0)
                MessageToast.makeText(WadoApplication.appContext, R.string.no_more_data, Toast.LENGTH_SHORT).show();
        }
        catch (NullPointerException npe) {
            // ignored
        }
    }

    @Override
    public void initWindowParams() {
        // Before initViews has run, presenter is null and nothing is loaded. Null pointers thrown
        // during the reload are logged, not raised.
        if (presenter != null && mUserListView != null) {
            try {
                presenter.loadUsers(0, 20);
                mUserListView.setPullLoadEnable(true);
            } catch (NullPointerException e) {
                Logger.error(TAG, "", e);
            }
        }
    }

    @Override
    public void onFollowSuccess(long otherId, int showId) {
        if(otherId > 0 && users!=null && users.size() > 0){
            // The position must be inside the list and still hold the user with this id, so a
            // reply arriving after the list was reloaded does not mark a different user. Example:
            // with showId 3, five users, and users[3] having an id equal to otherId, that user is
            // set to following.
            if (showId >= 0 && showId < users.size() && users.get(showId) != null && users.get(showId).getUserInfoId() == otherId) {
                users.get(showId).setIsFollowing(1);
                adapter.notifyDataSetChanged();
                MessageToast.makeText(WadoApplication.appContext, R.string.attend_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showUsers(List<UserBean> _users) {
        stopRefreshing();
        // A null result only stops the refresh indicators; the list and page counter are left as
        // they are.
        if(_users!=null) {
            users.clear();
            users.addAll(_users);
            adapter.notifyDataSetChanged();
            page = 1;
        }
    }

    @Override
    public void appendUsers(List<UserBean> _users, int requestId) {
        // Only the response for the current page is taken. With page 2, a reply for request 2 is
        // added and page becomes 3. A repeat with id 2 is ignored and, unlike a match, does not
        // reset the refresh indicators.
        if(page==requestId) {
            stopRefreshing();
            users.addAll(_users);
            adapter.notifyDataSetChanged();
            page++;
        }
    }

    @Override
    public void showWaitingView() {
        // Requests the page held in page, the number appendUsers later compares against.
        presenter.loadUsers(page, 20);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_active_user_list;
    }

    @Override
    public void showError(String errorMessage) {
        stopRefreshing();
        MessageToast.makeText(WadoApplication.appContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initViews() {
        initData();
        initListeners3();
        // The first load is posted 500 ms later on a Handler bound to the current thread's looper,
        // so it runs after initViews returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadUsers(0, 20);
            }
        }, 500);
    }

    @Override
    public void showToast(String toast) {
        MessageToast.makeText(WadoApplication.appContext, toast, Toast.LENGTH_SHORT).show();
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
        // Both presenters are destroyed; each may be null if initViews never ran.
        super.onDestroy();
        if(presenter!=null)
            presenter.destroy();
        if(followPresenter!=null)
            followPresenter.destroy();
    }

    @Override
    public void onDestroyView() {
        mSwipeRefreshLayout.setOnLoadListener(null);
        mTopbar.setTopBarClickListener(null);
        super.onDestroyView();
    }

    @Subscribe
    public void onFollowOther(FollowEvent event) {
        // Events are handled only when they carry a positive id and source 1; all others are
        // ignored here.
        if (event != null && event.userId > 0 && event.source == 1) {
            followPresenter.follow(event.userId, event.position);
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_热门用户_挖逗红人_红人_关注");
        }
    }

    @Subscribe
    public void onJumpToPeopleDetail(JumpToPeopleEvent event) {
        if (event != null && event.userId > 0 && event.source == 1) {
            PeopleDetailsFragment.launch(VipUserFragment.this, event.userId);
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_热门用户_挖逗红人_红人点击");
        }
    }

    @Subscribe
    public void onJumpToTopicDetail(JumpToTopicEvent event) {
        if (event != null && event.topicId > 0 && event.source == 1) {
            TopicDetailFragment.launch(VipUserFragment.this, event.topicId);
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_热门用户_挖逗红人_红人_话题点击");
        }
    }

    @Subscribe
    public void onRefreshFollowState(AttentionStateEvent event) {
        // Follow state is refreshed in the list's rows only while the fragment is visible and its
        // list and adapter exist.
        if (event != null && isVisible() && mUserListView != null && adapter != null) {
            adapter.updateFollowState(mUserListView, event.userInfoId, event.isFollow);
        }
    }

    @Override
    public void onUnfollowSuccess(long otherId, int showId) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, visible rows drop their images; when shown again, notifying the adapter
        // rebinds the rows.
        if(hidden){
            if(adapter!=null)
                adapter.recycleImages(mUserListView);
        }else{
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }

    }
}
