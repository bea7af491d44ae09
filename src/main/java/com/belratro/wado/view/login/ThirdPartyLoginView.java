package com.belratro.wado.view.login;

import android.content.Context;

/**
 * The guide screen as the third-party login presenter sees it.
 */
public interface ThirdPartyLoginView {

    Context getContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void showError(String error);

    void onDataReset();
}
