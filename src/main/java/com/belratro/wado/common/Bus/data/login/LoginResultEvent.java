package com.belratro.wado.common.Bus.data.login;

import com.belratro.wado.model.models.LoginReturnBean;

/**
 * The result of a login step, for the presenter whose tag it carries. error is set on failure.
 */
public class LoginResultEvent {

    public String tag;

    public Throwable error;

    /**
     * The backend's answer, for the presenter to store or the screen to confirm.
     */
    public LoginReturnBean data;

    /**
     * Set once the answer is stored: the chat account and its password open the main screen.
     */
    public String chatId;

    public String encodedPassword;

    public LoginResultEvent(String tag) {
        this.tag = tag;
    }
}
