package com.belratro.wado.common.Bus.event;

import com.belratro.wado.model.models.UserBean;

/**
 * A user's profile was loaded again.
 */
public class UserBeanUpdatedEvent {

    public UserBean user;

    public UserBeanUpdatedEvent(UserBean user) {
        this.user = user;
    }
}
