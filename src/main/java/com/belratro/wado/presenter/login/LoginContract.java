package com.belratro.wado.presenter.login;

import com.belratro.wado.model.models.LoginReturnBean;

/**
 * Logging in with a phone and password.
 */
public interface LoginContract {

    void login(String phone, String password);

    /**
     * Stores an accepted login of the given type, then opens the main screen.
     */
    void onLoginSuccess(LoginReturnBean bean, String loginType, boolean autoLogin);

    void destroy();
}
