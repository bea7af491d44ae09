package com.belratro.wado.model.repository.login;

import com.belratro.wado.model.models.LoginReturnBean;

/**
 * Logging in once a registration is done.
 */
public interface LoginModel {

    /**
     * Logs in; the answer comes back as LoginResultEvent's data with the caller's tag.
     */
    void login(String account, String password, String tag);

    /**
     * Stores the answer as the current session, then posts ResetResultEvent.loginSuccess.
     */
    void cacheLoginResult(LoginReturnBean data, String account, boolean autoLogin, String tag);
}
