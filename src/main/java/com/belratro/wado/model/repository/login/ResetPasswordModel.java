package com.belratro.wado.model.repository.login;

/**
 * Resetting a password; results come back as ResetCodeEvent.
 */
public interface ResetPasswordModel {

    void requestCode(String phoneNum, String smsEventStamp);

    void resetPassword(String phoneNum, String password, String code);
}
