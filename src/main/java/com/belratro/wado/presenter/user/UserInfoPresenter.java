/*
 * Sends profile changes for the editing page and reports them. Each call starts a refresh
 * indicator and sends one updateProfile request. On the answer it ends the indicator and reports
 * success or the error message. viewGone drops answers after detach or while the page is inactive,
 * but both update methods start the indicator directly, so they must be called while attached.
 */
package com.belratro.wado.presenter.user;

import com.belratro.wado.AccountManager;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.ProfileService;
import com.belratro.wado.view.user.UserInfoView;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserInfoPresenter implements UserInfoContract {

    private UserInfoView view;

    public UserInfoPresenter(UserInfoView view) {
        this.view = view;
    }

    /**
     * Answers that arrive after detach() or while the page is away are dropped.
     */
    private boolean viewGone() {
        // Either case means no view call at all, so an indicator started earlier is not ended by
        // this presenter.
        return view == null || !view.isActive();
    }

    @Override
    public void updateAvatar(final String avatarUrl) {
        view.onRefreshStart();
        Map<String, String> body = new HashMap<>();
        body.put("avatarUrl", avatarUrl);
        // The avatar goes to the signed-in user's profile, whatever id the page holds, and the
        // body holds only the avatarUrl key.
        RestClient.create(ProfileService.class).updateProfile(AccountManager.getInstance().getUserInfoId(), body,
                new Callback<UserBean>() {
                    @Override
                    public void success(UserBean user, Response response) {
                        if (!viewGone()) {
                            view.onRefreshEnd();
                            // The page gets back the url it sent, not one read from the returned
                            // user.
                            view.onAvatarUploaded(avatarUrl);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!viewGone()) {
                            view.onRefreshEnd();
                            view.showError(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void updateUserInfo(HashMap<String, String> params, long userInfoId) {
        view.onRefreshStart();
        // params is sent as the body unchanged, for the given userInfoId; the returned user then
        // goes to onUserInfoLoaded.
        RestClient.create(ProfileService.class).updateProfile(userInfoId, params, new Callback<UserBean>() {
            @Override
            public void success(UserBean user, Response response) {
                if (!viewGone()) {
                    view.onRefreshEnd();
                    view.onUserInfoLoaded(user);
                    view.showWaitingView();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!viewGone()) {
                    view.onRefreshEnd();
                    view.showError(error.getMessage());
                }
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }
}
