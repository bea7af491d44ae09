package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.LoginReturnBean;
import com.belratro.wado.model.models.UserBean;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * Accounts on the backend: codes sent by SMS, registration, login and passwords.
 */
public interface AccountService {

    /**
     * Sends a code to body's phone for body's purpose ("register" or "psswdReset").
     */
    @POST("/codes")
    void sendCode(@Body Map<String, String> body, Callback<Response> callback);

    /**
     * Checks body's code for body's phone and purpose; for "register", also that the phone is
     * new.
     */
    @POST("/codes/verify")
    void verifyCode(@Body Map<String, String> body, Callback<Response> callback);

    /**
     * Creates an account from phone, code, password, userName and gender, and logs it in.
     */
    @POST("/accounts")
    void register(@Body Map<String, String> body, Callback<LoginReturnBean> callback);

    @POST("/accounts/login")
    void login(@Body Map<String, String> body, Callback<LoginReturnBean> callback);

    /**
     * Sets a new password for phone with a "psswdReset" code.
     */
    @POST("/accounts/password")
    void resetPassword(@Body Map<String, String> body, Callback<Response> callback);

    /**
     * Sets the user's avatar from a base64 JPEG in body's avatar.
     */
    @PUT("/users/{id}/avatar")
    void uploadAvatar(@Path("id") long userInfoId, @Body Map<String, String> body, Callback<UserBean> callback);

    /**
     * Logs in the account bound to a WeChat or QQ identity (type, openId, unionId); 1013 when none
     * is bound.
     */
    @POST("/accounts/third-party")
    void loginByThirdParty(@Body Map<String, String> body, Callback<LoginReturnBean> callback);
}
