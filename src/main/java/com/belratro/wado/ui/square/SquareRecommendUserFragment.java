/*
 * Shows a list of users recommended to follow, loaded with one REST request after a short delay.
 * initViews builds the top bar, the list and its adapter, then posts loadUsers 300 ms later.
 * loadUsers turns each returned UserBean into a row of type 0 inside the shared items list and
 * refreshes the adapter. The adapter calls back into this fragment through UserActionListener to
 * invite friends or open a user page. Follow results reach it through AttendView, and the follow
 * presenter is released when the view is destroyed.
 */
package com.belratro.wado.ui.square;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.listener.square.UserActionListener;
import com.belratro.wado.model.models.SquareRecommendUserListItem;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetRecommendedUsersService;
import com.belratro.wado.presenter.attend.AttendPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.ShareDialog;
import com.belratro.wado.view.attend.AttendView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Users recommended to follow, with a strip to invite friends from QQ or WeChat.
 */
public class SquareRecommendUserFragment extends BaseFragment implements UserActionListener, AttendView {

    /**
     * The adapter holds this same list instance, so it is only changed in place (cleared and
     * refilled) and is never reassigned.
     */
    private final List<SquareRecommendUserListItem> items = new ArrayList<>();

    private SquareRecommendUserRecycleAdapter adapter;

    private AttendPresenterImpl attendPresenter;

    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_recommend_user;
    }

    @Override
    protected void initViews() {
        TopBar topBar = (TopBar) rootView.findViewById(R.id.square_recommend_user_topbar);
        // The left button goes back by popping the back stack, and the right button does nothing
        // on this screen.
        topBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }

            @Override
            public void onRightClick() {
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.square_recommend_user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The class's simple name is passed along as a tag. The presenter lives as long as the
        // view and is destroyed in onDestroyView.
        attendPresenter = new AttendPresenterImpl(this, getClass().getSimpleName());
        // The adapter gets this fragment as its listener and the follow presenter, so follow taps
        // go straight to attendPresenter and the result comes back through onFollowSuccess.
        adapter = new SquareRecommendUserRecycleAdapter(this, items, attendPresenter);
        adapter.setTitlePosition(0);
        recyclerView.setAdapter(adapter);
        // The waiting indicator stays up until loadUsers' callback hides it, on success or on
        // failure.
        showDefaultWaiting();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached during the 300 ms delay, and then no request is
                // sent.
                if (isAdded()) {
                    loadUsers();
                }
            }
        }, 300);
    }

    private void loadUsers() {
        // The list is fetched once per view. Each success replaces the rows instead of adding to
        // them, so there is no load-more.
        RestClient.create(GetRecommendedUsersService.class).get(0, 30, "", new Callback<List<UserBean>>() {
            @Override
            public void success(List<UserBean> users, Response response) {
                // A response can arrive after the fragment has left its activity. Returning here
                // keeps the callback away from views and from a null getActivity().
                if (!isAdded()) {
                    return;
                }
                hideWaiting();
                items.clear();
                for (UserBean user : users) {
                    SquareRecommendUserListItem item = new SquareRecommendUserListItem();
                    // Every row built here has type 0. With the title set at position 0 in
                    // initViews, the first row carries the title.
                    item.type = 0;
                    item.recommendUser = user;
                    items.add(item);
                }
                // A full refresh is needed because the list was cleared and rebuilt, not changed
                // row by row.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // As on success, nothing is shown once the fragment is detached. Otherwise the
                // waiting indicator is hidden and the network error's message is shown.
                if (isAdded()) {
                    hideWaiting();
                    MessageToast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the invitation to friends on QQ or WeChat through the share service.
     */
    @Override
    public void inviteFriend(String platform) {
        // Repeated taps within ClickUtils' fast-click window are dropped, so only one share is
        // sent.
        if (ClickUtils.isFastClick()) {
            return;
        }
        ShareDialog dialog = new ShareDialog(getActivity(), "", getString(R.string.mgr_invite_title), "",
                getString(R.string.invitation_message), null);
        dialog.init();
        // Only the exact string "qq" picks QQ, and any other value, such as "wechat" or "QQ", goes
        // to WeChat. The platform must not be null, because equals is called on it.
        dialog.shareToPlatform(platform.equals("qq") ? QQ.NAME : Wechat.NAME);
    }

    @Override
    public void openUserPage(long userInfoId) {
        PeopleDetailsFragment.launch(this, userInfoId);
    }

    @Override
    public void onFollowSuccess(long userInfoId, int position) {
        // The row is found by userInfoId, not by the position passed in. Its follow state is set
        // on the visible views through the RecyclerView.
        adapter.updateFollowState(recyclerView, userInfoId, true);
    }

    @Override
    public void onDestroyView() {
        // The presenter is null if initViews never ran, so it is only destroyed when it exists.
        if (attendPresenter != null) {
            attendPresenter.destroy();
        }
        super.onDestroyView();
    }
}
