package com.belratro.wado.presenter.login;

/**
 * Resetting a forgotten password with a code sent to the phone.
 */
public interface ResetPasswordContract {

    void requestCode(String phoneNum, String smsEventStamp);

    void resetPassword(String phoneNum, String password, String code);

    void detach();
}
