package com.belratro.wado.view.login;

import android.content.Context;

/**
 * The password-reset screen as its presenter sees it.
 */
public interface ResetPasswordView {

    Context getContext();

    boolean isActive();

    void showProgress();

    void hideProgress();

    void showToast(String message);

    void showError(String error);

    void onVerifyDone();

    /**
     * A reset code was sent to the phone.
     */
    void onCodeSent();

    /**
     * The password was changed.
     */
    void onPasswordReset();
}
