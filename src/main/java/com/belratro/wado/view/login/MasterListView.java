package com.belratro.wado.view.login;

import android.content.Context;

import com.belratro.wado.model.models.UserBean;

import java.util.List;

/**
 * The list of recommended users to follow, as its presenter sees it.
 */
public interface MasterListView {

    Context getContext();

    boolean isViewActive();

    void showLoading();

    void hideLoading();

    void showWarning(String message);

    void showError(String error);

    void onDataReset();

    /**
     * Shows users, with followedIds the ones ticked to follow.
     */
    void showMasters(List<UserBean> users, List<Long> followedIds);
}
