package com.belratro.wado.view.photo;

/**
 * The full-screen photo viewer as its save presenter sees it.
 */
public interface PhotoShowView {

    void showLoading();

    void hideLoading();

    boolean isActive();

    void showError(String msg);

    void onLoadComplete();

    /**
     * Shows the download tip while a photo is saved.
     */
    void showProgress();

    void hideProgress();

    void showMessage(String msg);
}
