package com.belratro.wado.common.Bus.data.login;

/**
 * The result of the steps after registering: the profile was submitted (with the account to log
 * in with), or the login was stored.
 */
public class ResetResultEvent {

    public Throwable error;

    public boolean infoSubmitted;

    public boolean loginSuccess;

    public String account;

    public String password;
}
