package com.belratro.wado.view.manager.setting;

/**
 * The help screen; it loads nothing itself, so these only report state to whoever drives it.
 */
public interface SettingsHelpView {

    boolean isViewActive();

    void showLoading();

    void hideLoading();

    void onLoadComplete();

    void showToast(String msg);

    void showError(String msg);
}
