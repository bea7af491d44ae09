package com.belratro.wado.view.user;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.belratro.wado.model.models.UserBean;

/**
 * The page that edits the user's profile, as UserInfoPresenter sees it.
 */
public interface UserInfoView {

    void onRefreshStart();

    void onRefreshEnd();

    void onRefreshCancel();

    boolean isActive();

    void onUploadFailed(ClientException e);

    /**
     * The profile as the backend holds it after an edit.
     */
    void onUserInfoLoaded(UserBean userBean);

    void onAvatarUploaded(String avatarUrl);

    /**
     * The edits are saved.
     */
    void showWaitingView();

    void showError(String errorMsg);

    void showMessage(String msg);

    Context getContext();
}
