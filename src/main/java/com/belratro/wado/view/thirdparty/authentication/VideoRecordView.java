package com.belratro.wado.view.thirdparty.authentication;

import android.content.Context;

/**
 * The page that records and uploads an authentication video, as VideoRecordPresenter sees it.
 */
public interface VideoRecordView {

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void showError(String error);

    Context getContext();

    boolean isActive();

    void onVideoUploaded(String videoUrl);
}
