package com.belratro.wado.presenter.member.setting;

/**
 * Changing the signed-in user's password.
 */
public interface ChangePasswordPresenter {

    void changePassword(long userInfoId, String oldPassword, String newPassword);

    void destroy();
}
