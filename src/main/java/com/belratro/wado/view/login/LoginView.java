package com.belratro.wado.view.login;

import android.content.Context;

import com.belratro.wado.model.models.LoginReturnBean;

/**
 * The phone-login screen as its presenter sees it.
 */
public interface LoginView {

    Context getContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void showError(String error);

    /**
     * The backend accepted the phone and password.
     */
    void onLoginSuccess(LoginReturnBean bean);

    /**
     * The third-party account has no phone yet: bind one.
     */
    void showBindPhone();

    void loginWithWechat();

    void onLoginCancel();
}
