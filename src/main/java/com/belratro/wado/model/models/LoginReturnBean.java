package com.belratro.wado.model.models;

/**
 * What the backend answers to a login or a registration: the session token, the chat account and
 * the user's profile.
 */
public class LoginReturnBean {

    private String token;

    private String chatId;

    private String chatPassword;

    private UserBean userInfo;

    public String getToken() {
        return token;
    }

    public String getChatId() {
        return chatId;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }
}
