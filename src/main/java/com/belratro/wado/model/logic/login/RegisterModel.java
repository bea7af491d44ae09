package com.belratro.wado.model.logic.login;

import android.graphics.Bitmap;

import com.belratro.wado.model.models.UserBean;

/**
 * Registering a phone, in steps: a code, a check of the code, the account with its profile,
 * then the avatar.
 */
public interface RegisterModel {

    /**
     * Sends a code for purpose; RegisterResultEvent.codeSent follows.
     */
    void requestVerifyCode(String phone, String purpose);

    /**
     * Checks the code for a new phone; RegisterResultEvent.registered follows.
     */
    void register(String phone, String code, String password);

    /**
     * Creates the account; LoginResultEvent follows with the answer and the chat account.
     */
    void register(String phone, String password, String code, String nickName, String sex);

    /**
     * Uploads the avatar of the account just created; ResetResultEvent.infoSubmitted follows,
     * with the account and password to log in with.
     */
    void submitUserInfo(UserBean user, Bitmap avatar);
}
