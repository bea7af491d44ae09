/*
 * Shows a paged list of users with follow buttons, filled first from any users passed in the
 * arguments and then from the presenter. initViews reads the arguments, builds the adapter over
 * the users list, wires the two ripples and schedules the first load. The presenter answers
 * through showUsers for a first page and appendUsers for later ones, which together keep page
 * pointing at the next page to ask for. Follow requests go through followPresenter and come back
 * in onFollowSuccess. Bus events are acted on only when their source equals the one this fragment
 * was opened with.
 */
package com.belratro.wado.ui.hot;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.event.AttentionStateEvent;
import com.belratro.wado.common.Bus.event.FollowEvent;
import com.belratro.wado.common.Bus.event.JumpToPeopleEvent;
import com.belratro.wado.common.Bus.event.JumpToTopicEvent;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.discover.UserPresenter;
import com.belratro.wado.discover.UserPresenterImpl;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.attend.AttendPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RefreshLayout;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.ShowHideListener;
import com.belratro.wado.ui.widget.XListView;
import com.belratro.wado.view.attend.AttendView;
import com.belratro.wado.view.discover.UserView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot users of the Discover tab, 20 a page, with follow buttons and a few works each. It
 * reacts only to bus events of its source (2 when opened from Discover).
 */
public class HotPeopleFragment extends BaseFragment implements UserView, AttendView, ShowHideListener {

    @BindView(R.id.hot_people_list)
    XListView mHotCategoryListView;
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.hot_people_return_ripple)
    RippleView mReturnRipple;
    @BindView(R.id.hot_people_vip_ripple)
    RippleView mVipRipple;

    private UserPresenter presenter;
    private AttendPresenterImpl followPresenter;
    private HotPeopleListAdapter adapter;
    /**
     * Owned here and handed to the adapter, so it is changed in place (cleared and appended)
     * rather than replaced, and each change is followed by notifyDataSetChanged.
     */
    private final List<UserBean> users = new ArrayList<>();
    private int source;
    /**
     * Next page number to request: showUsers sets it to 1 and each accepted appendUsers adds 1.
     */
    private int page = 1;

    /**
     * users, when not null, are shown before the first page arrives.
     */
    public static HotPeopleFragment newInstance(ArrayList<UserBean> users, int source) {
        HotPeopleFragment fragment = new HotPeopleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("users", users);
        bundle.putInt("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_people;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        if (getArguments() != null) {
            // With arguments present but no source key, source falls back to 2; with no arguments
            // at all it stays 0.
            source = getArguments().getInt("source", 2);
            List<UserBean> given = (List<UserBean>) getArguments().getSerializable("users");
            if (given != null) {
                users.addAll(given);
            }
        }
        adapter = new HotPeopleListAdapter(users, source);
        mHotCategoryListView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(mHotCategoryListView);
        mHotCategoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change switches bind animation off, and nothing in this class
                // turns it back on.
                adapter.setAnimateOnBind(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mReturnRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The back stack is popped only when ClickUtils.isFastClick returns false for this
                // view's id.
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        // The VIP users' page (VipUserFragment) has no other way in.
        mVipRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                            new com.belratro.wado.ui.discover.VipUserFragment(), HotPeopleFragment.this, "", 0);
                }
            }
        });
        // Both presenters take this fragment as their view and are destroyed in onDestroy.
        presenter = new UserPresenterImpl(this, "hot");
        followPresenter = new AttendPresenterImpl(this, getClass().getSimpleName());
        // The first page (page 0, 20 users) is requested 500 ms after setup, so any users passed
        // in stay shown until showUsers replaces them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.loadUsers(0, 20);
                }
            }
        }, 500);
    }

    private void stopRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setDataRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
        }
    }

    @Override
    public void initWindowParams() {
        // Reloads from page 0 and turns pull loading back on, undoing what onNoMoreData switched
        // off.
        presenter.loadUsers(0, 20);
        mHotCategoryListView.setPullLoadEnable(true);
    }

    @Override
    public void showWaitingView() {
        // Asks for the page held in page: 1 after the first page has been shown, 2 after one
        // append.
        presenter.loadUsers(page, 20);
    }

    @Override
    public void showUsers(List<UserBean> result) {
        stopRefreshing();
        users.clear();
        users.addAll(result);
        adapter.notifyDataSetChanged();
        // The first page was 0, so the next page wanted is 1, whatever page held before.
        page = 1;
    }

    @Override
    public void appendUsers(List<UserBean> result, int requestId) {
        // A result is taken only for the page now expected, so a duplicate or stale response is
        // dropped. Example: page is 1 and page 1 is requested twice; the first answer is appended
        // and page becomes 2, the second carries requestId 1 and is ignored.
        if (page == requestId) {
            stopRefreshing();
            users.addAll(result);
            adapter.notifyDataSetChanged();
            page++;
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
        // The view counts as usable only while attached to an activity and visible; a hidden
        // fragment counts as inactive.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onNoMoreData() {
        stopRefreshing();
        // Stops further pull loading until initWindowParams enables it again.
        mHotCategoryListView.setPullLoadEnable(false);
        MessageToast.makeText(WadoApplication.appContext, R.string.no_more_data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        stopRefreshing();
        MessageToast.makeText(WadoApplication.appContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        MessageToast.makeText(WadoApplication.appContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void hideWaitingView() {
        stopRefreshing();
    }

    @Override
    public void onFollowSuccess(long userInfoId, int position) {
        // The list may have been cleared or reloaded while the request ran, so the row is marked
        // followed only if position is still in range and still holds the same user.
        if (position >= 0 && position < users.size() && users.get(position).getUserInfoId() == userInfoId) {
            users.get(position).setIsFollowing(1);
            adapter.notifyDataSetChanged();
            MessageToast.makeText(WadoApplication.appContext, R.string.attend_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onFollowOther(FollowEvent event) {
        // Events from another source, or without a positive user id, are ignored.
        if (event != null && event.userId > 0 && event.source == source) {
            followPresenter.follow(event.userId, event.position);
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_热门用户_关注");
        }
    }

    @Subscribe
    public void onJumpToPeopleDetail(JumpToPeopleEvent event) {
        if (event != null && event.userId > 0 && event.source == source) {
            PeopleDetailsFragment.launch(this, event.userId);
        }
    }

    @Subscribe
    public void onJumpToTopicDetail(JumpToTopicEvent event) {
        if (event != null && event.topicId > 0 && event.source == source) {
            TopicDetailFragment.launch(this, event.topicId);
        }
    }

    @Subscribe
    public void onRefreshFollowState(AttentionStateEvent event) {
        // Applied only while visible; a hidden page gets no update from this event.
        if (event != null && isVisible() && mHotCategoryListView != null && adapter != null) {
            adapter.updateFollowState(mHotCategoryListView, event.userInfoId, event.isFollow);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter == null) {
            return;
        }
        if (hidden) {
            // Hiding releases the row images; showing again rebinds every row so they are drawn
            // afresh.
            adapter.recycleImages(mHotCategoryListView);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenters are null if initViews never ran.
        if (presenter != null) {
            presenter.destroy();
        }
        if (followPresenter != null) {
            followPresenter.destroy();
        }
    }
}
