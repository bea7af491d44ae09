package com.belratro.wado.view.member.setting;

/**
 * The settings screen, as SystemSettingPresenterImpl drives it.
 */
public interface SystemSettingView {

    boolean isViewActive();

    void showToast(String message);

    void showError(String message);

    /**
     * Logging out started.
     */
    void onLogoutSuccess();

    void onLogoutFailure();

    void onDataEmpty();

    void showMessageNotifySwitch(boolean status);

    void showChatMessageSwitch(boolean status);

    void showUpdateVersionInWifiSwitch(boolean status);
}
