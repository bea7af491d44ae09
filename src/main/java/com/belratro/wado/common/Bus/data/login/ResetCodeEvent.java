package com.belratro.wado.common.Bus.data.login;

/**
 * The result of asking for a password-reset code, or of resetting the password.
 */
public class ResetCodeEvent {

    public Throwable error;

    public boolean codeSent;

    public boolean passwordReset;
}
