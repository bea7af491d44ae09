package com.belratro.wado.common.Bus.data.login;

/**
 * The result of asking for a registration code, or of registering a phone.
 */
public class RegisterResultEvent {

    public Throwable error;

    public boolean codeSent;

    public boolean registered;

    public String phoneNumber;

    public String password;

    public String verifyCode;
}
