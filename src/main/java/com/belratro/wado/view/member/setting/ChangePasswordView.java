package com.belratro.wado.view.member.setting;

/**
 * The change-password screen, as ChangePasswordPresenterImpl drives it.
 */
public interface ChangePasswordView {

    boolean isActive();

    void showProgress();

    void hideProgress();

    void showSnackbar(String msg);

    void showToast(String msg);

    /**
     * A password field is empty.
     */
    void onEmpty();

    /**
     * The password was changed: the fields are cleared and the screen closes.
     */
    void initWindowParams();

    void clearPasswordInput();
}
