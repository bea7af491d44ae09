package com.belratro.wado.presenter.login;

/**
 * Registering a phone: ask for a code, then register with it.
 */
public interface RegisterContract {

    void sendCode(String phone, String purpose);

    void register(String phone, String password, String code);

    void destroy();
}
