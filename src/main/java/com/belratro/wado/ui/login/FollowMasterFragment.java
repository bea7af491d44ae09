/*
 * Shows a screen of recommended users to follow: it loads a first page of 12 through a
 * MasterListPresenter and lets the user ask for a different list and mark users. The users and
 * followedIds lists are made once and shared with the adapter, so showMasters refills them in
 * place. On finish it sends one follow request per marked id through the follow presenter, counts
 * the success and failure callbacks, and pops itself once every request has answered. Leaving the
 * view clears two per-user first-run flags and posts login and follow-changed events.
 */
package com.belratro.wado.ui.login;

import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.FollowChangedEvent;
import com.belratro.wado.common.Bus.event.LoginStateEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.TimeConverter;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.attend.AttendPresenterImpl;
import com.belratro.wado.presenter.attend.FollowListener;
import com.belratro.wado.presenter.login.MasterListPresenter;
import com.belratro.wado.presenter.login.MasterListPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.attend.AttendView;
import com.belratro.wado.view.login.MasterListView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class FollowMasterFragment extends BaseFragment implements MasterListView,AttendView {
    private static final String TAG = FollowMasterFragment.class.getSimpleName();

    @BindView(R.id.master_list_view)
    ListView mMasterListView;
    @BindView(R.id.master_change_list_ripple)
    RippleView mChangeListRipple;
    @BindView(R.id.follow_master_finish_ripple)
    RippleView mFinishMasterRipple;
    MasterListPresenter presenter;
    FollowListener recommendPresenter;
    private FollowMasterAdapter adapter;
    /**
     * Shared with the adapter; its size is the number of answers leaveWhenAllAnswered waits for
     * before closing.
     */
    List<Long> followedIds;
    private List<UserBean> users;
    /**
     * Answers to follow requests, counted separately; their sum is compared with
     * followedIds.size().
     */
    private int followCount = 0;
    private int followFailCount = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_master;
    }

    @Override
    public void showWarning(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initViews() {
        initWindowParams();
    }

    @Override
    public void showError(String error) {
        MessageToast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }

    /**
     * The lists are created before the adapter because the adapter keeps these same objects; later
     * refills must go through them.
     */
    private void initWindowParams() {

        users = new ArrayList<>();
        followedIds = new ArrayList<>();
        adapter = new FollowMasterAdapter(users, followedIds, layoutInflater);
        presenter = new MasterListPresenterImpl(this);
        recommendPresenter = new AttendPresenterImpl(this,getClass().getSimpleName());
        // Requests the first page: offset 0, 12 users, stamped with the current time.
        presenter.loadMasters(0, 12, TimeConverter.getCurrentTime());
        mMasterListView.setAdapter(adapter);
        mFinishMasterRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Repeated taps on the same view within the fast-click window are dropped, so one
                // tap cannot send the follow batch twice.
                if (ClickUtils.isFastClick(rippleView.getId()))
                    return;
                // With nothing picked, the screen leaves at once. Otherwise one request goes out
                // per id, and the screen leaves once the last one has answered.
                if (followedIds != null && followedIds.size() != 0){
                    showLoading();
                    for (Long followedId: followedIds) {
                        // One request per marked id, each passing -1 as the position; the
                        // callbacks below ignore the position.
                        recommendPresenter.follow(followedId.longValue(), -1);
                    }
                }else {
                    getFragmentManager().popBackStack();
                }
            }
        });

        mChangeListRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                presenter.changeList();
            }
        });
    }

    @Override
    public void showLoading() {
        showDefaultWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public boolean isViewActive() {
        // True only while the fragment has an activity and is visible.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void showMasters(List<UserBean> users, List<Long> followedIds) {
        // The lists are cleared and refilled rather than reassigned, because the adapter holds
        // these exact objects and would keep showing the old ones.
        this.users.clear();
        this.followedIds.clear();
        this.users.addAll(users);
        this.followedIds.addAll(followedIds);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Both presenters are released before the flags and events below.
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }
        if (recommendPresenter != null){
            recommendPresenter.destroy();
        }
        // Runs on every exit, whether or not any follow was sent. AccountManager.getInstance()
        // must not be null here.
        WadoSharePreferencesHelper.getInstance(getActivity()).setIsFirstRecommendVip(false, AccountManager.getInstance().getUserInfoId());
        WadoSharePreferencesHelper.getInstance(getActivity()).setJustRegistered(false, AccountManager.getInstance().getUserInfoId());
        // The login-state event is posted first, then the follow-changed event.
        EventBus.getInstance().post(new LoginStateEvent(true));
        EventBus.getInstance().post(new FollowChangedEvent());
    }

    @Override
    public void onFollowSuccess(long follower, int position) {
        // Each answer, success or failure, triggers the same completion check.
        followCount ++ ;
        leaveWhenAllAnswered();
    }

    @Override
    public void onFollowFailure(long follower, int position) {
        followFailCount ++ ;
        leaveWhenAllAnswered();
    }

    /**
     * E.g. three marked ids with two successes and one failure: 2 + 1 == 3, so the wait dialog
     * closes, 2 is added to the following count and the fragment pops. Any exception raised in
     * here is logged rather than thrown.
     */
    private void leaveWhenAllAnswered() {
        try {
            // The screen closes once every picked id has answered, followed or failed, and only
            // while the fragment is still added.
            if (followCount + followFailCount == followedIds.size() && isAdded()){
                hideLoading();
                // Only successes are added to the following count, and only when an AccountManager
                // instance exists.
                if (AccountManager.getInstance() != null)
                AccountManager.getInstance().setFollowingsCount(AccountManager.getInstance().getFollowingsCount() + followCount);
                // Popping the back stack destroys this view, which runs onDestroyView.
                getFragmentManager().popBackStack();
            }
        }catch (Exception e){
            Logger.error(TAG,"",e);
        }
    }
}
