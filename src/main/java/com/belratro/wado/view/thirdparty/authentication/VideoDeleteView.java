package com.belratro.wado.view.thirdparty.authentication;

import android.content.Context;

/**
 * The page that withdraws a video authentication, as VideoDeletePresenter sees it.
 */
public interface VideoDeleteView {

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void showError(String error);

    Context getContext();

    boolean isActive();

    void onVideoDeleted();
}
