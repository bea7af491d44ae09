package com.belratro.wado.view.login;

import android.content.Context;

/**
 * The registration's profile screen as its presenter sees it.
 */
public interface LoginView2 {

    Context getContext();

    boolean isActive();

    void showProgress();

    void hideProgress();

    void showToast(String message);

    void showError(String error);

    void onDataReset();
}
