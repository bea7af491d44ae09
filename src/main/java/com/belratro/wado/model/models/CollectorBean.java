/*
 * Pairs the approving user with the approved biu and the approval time, which addTime keeps as the
 * backend's text.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A user who approved a biu of the current user.
 */
public class CollectorBean implements Serializable {

    private UserBean user;

    private BiuBean biu;

    private String addTime;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public BiuBean getBiu() {
        return biu;
    }

    public void setBiu(BiuBean biu) {
        this.biu = biu;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
