/*
 * Presents the signed-in user's "me" page. The constructor sends three independent profile
 * requests for the account's id, and each answer fills its own part of PersonalDataView. The
 * answers may arrive in any order. Every callback first checks viewGone, so after release() or
 * while the view is inactive, late answers are dropped silently. All three failures go through
 * showFailure, so one failing request can show a toast while the others still fill the page.
 */
package com.belratro.wado.presenter.personal;

import com.belratro.wado.AccountManager;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.models.UserListInfoBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.ProfileService;
import com.belratro.wado.view.personal.PersonalDataView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PersonalDataPresenterImpl implements PersonalDataPresenter {

    /**
     * Set in the constructor and cleared by release(); while it is null, every answer still in
     * flight is ignored.
     */
    private PersonalDataView view;

    /**
     * Loads the signed-in user's follow counts, topic and tag counts, and points at once.
     */
    public PersonalDataPresenterImpl(PersonalDataView view) {
        this.view = view;
        // view is assigned before the requests go out, because every callback reads it.
        long userInfoId = AccountManager.getInstance().getUserInfoId();
        fetchUserInfo(userInfoId);
        fetchUserListInfo(userInfoId);
        fetchIntegral(userInfoId);
    }

    /**
     * Answers that arrive after release() or while the page is away are dropped.
     */
    private boolean viewGone() {
        return view == null || !view.isViewActive();
    }

    /**
     * Shared by all three failure callbacks, and skipped when the view is gone, just as the
     * success paths are.
     */
    private void showFailure(RetrofitError error) {
        if (!viewGone()) {
            view.stopLoading();
            view.showErrorToast(error.getMessage());
        }
    }

    @Override
    public void fetchUserInfo(long userInfoId) {
        RestClient.create(ProfileService.class).getUser(userInfoId, new Callback<UserBean>() {
            @Override
            public void success(UserBean user, Response response) {
                if (!viewGone()) {
                    // Only this answer calls onLoadComplete; the list-info and points answers fill
                    // their parts without it.
                    view.fillMeetNumbers(user);
                    view.onLoadComplete();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showFailure(error);
            }
        });
    }

    @Override
    public void fetchUserListInfo(long userInfoId) {
        RestClient.create(ProfileService.class).getUserListInfo(userInfoId, new Callback<UserListInfoBean>() {
            @Override
            public void success(UserListInfoBean info, Response response) {
                if (!viewGone()) {
                    view.showTopicAndTagCount(info);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showFailure(error);
            }
        });
    }

    @Override
    public void fetchIntegral(long userInfoId) {
        RestClient.create(ProfileService.class).getIntegral(userInfoId, new Callback<UserBean>() {
            @Override
            public void success(UserBean user, Response response) {
                if (!viewGone()) {
                    view.showIntegralAndTip(user);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showFailure(error);
            }
        });
    }

    @Override
    public void release() {
        // Requests already sent still complete; with the reference cleared, their callbacks return
        // through viewGone.
        view = null;
    }
}
