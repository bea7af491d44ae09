/*
 * Pages through the signed-in user's followers via MemberService for a NoticeListView and passes
 * profile taps on to it. destroy() clears the view, after which answers and taps are ignored.
 */
package com.belratro.wado.presenter.fans;

import com.belratro.wado.AccountManager;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;
import com.belratro.wado.view.chat.NoticeListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the signed-in user's followers, newest first, and opens one's profile.
 */
public class NewFansPresenter {

    private NoticeListView<UserBean> view;

    public NewFansPresenter(NoticeListView<UserBean> view) {
        this.view = view;
    }

    public void loadFans(final int page) {
        // The user id is read from AccountManager on each call, and page is handed back unchanged
        // with the list.
        RestClient.create(MemberService.class).getFollowers(AccountManager.getInstance().getUserInfoId(), page,
                new Callback<List<UserBean>>() {
                    @Override
                    public void success(List<UserBean> users, Response response) {
                        // Answers are shown only while the fragment is active; a null users list
                        // is passed on as it is.
                        if (view != null && view.isFragmentActive()) {
                            view.showItems(users, page);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (view != null && view.isFragmentActive()) {
                            view.showMessage(error.getMessage());
                        }
                    }
                });
    }

    public void showUserDetail(long userInfoId) {
        if (view != null) {
            view.openUserDetail(userInfoId);
        }
    }

    public void destroy() {
        view = null;
    }
}
