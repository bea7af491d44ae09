package com.belratro.wado.view.login;

import android.content.Context;

/**
 * The registration screen as its presenter sees it.
 */
public interface RegisterView {

    Context getContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void showError(String error);

    void onDataReset();

    /**
     * A code was sent to the phone.
     */
    void onCodeSent();

    /**
     * The phone is registered; the profile step comes next.
     */
    void onRegistered(String phoneNum, String password, String code);
}
