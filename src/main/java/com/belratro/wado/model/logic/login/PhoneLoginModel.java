package com.belratro.wado.model.logic.login;

import com.belratro.wado.model.models.LoginReturnBean;

/**
 * Logging in with a phone; results come back as LoginResultEvent with the caller's tag.
 */
public interface PhoneLoginModel {

    void login(String phone, String password, String tag);

    /**
     * Stores an accepted login as the current session.
     */
    void saveLoginReturn(LoginReturnBean bean, String loginType, boolean autoLogin, String tag);
}
