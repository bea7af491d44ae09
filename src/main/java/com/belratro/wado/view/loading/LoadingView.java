package com.belratro.wado.view.loading;

/**
 * A screen that shows a loading state, errors and short messages.
 */
public interface LoadingView {

    void showLoading();

    void hideLoading();

    boolean isLoading();

    void dismissLoading();

    void showError(String message);

    void showToast(String message);
}
