package com.belratro.wado.ui.chat.easemob.domain;

/**
 * A chat contact: the user's chat id and the name shown for it.
 */
public class User {

    private String username;
    private String nick;

    public User(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
