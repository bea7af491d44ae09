/*
 * Callbacks that give a user list its first page and later pages, with progress, errors, toasts
 * and the end of data.
 */
package com.belratro.wado.view.discover;

import android.content.Context;

import com.belratro.wado.model.models.UserBean;

import java.util.List;

/**
 * A paged list of users (VipUserFragment, HotPeopleFragment), fed by discover.UserPresenterImpl.
 */
public interface UserView {

    void showUsers(List<UserBean> users);

    /**
     * page names the page the appended users belong to.
     */
    void appendUsers(List<UserBean> users, int page);

    void showProgress();

    void hideProgress();

    boolean isActive();

    void onNoMoreData();

    void showError(String message);

    void showToast(String message);

    Context getContext();

    void hideWaitingView();
}
