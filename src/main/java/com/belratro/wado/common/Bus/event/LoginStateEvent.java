package com.belratro.wado.common.Bus.event;

/**
 * The user signed in (true) or out (false).
 */
public class LoginStateEvent {

    public boolean authenticated;

    public LoginStateEvent(boolean authenticated) {
        this.authenticated = authenticated;
    }
}
