package com.belratro.wado.common.Bus.event;

import com.belratro.wado.model.models.UserBean;

/**
 * A profile field (type, e.g. "userName") was given a new value.
 */
public class ModifyPersonalDataEvent {

    public String type;

    public String value;

    /** the saved profile, when known */
    public UserBean userInfo;

    public ModifyPersonalDataEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
