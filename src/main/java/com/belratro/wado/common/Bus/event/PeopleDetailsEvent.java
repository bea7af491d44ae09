package com.belratro.wado.common.Bus.event;

/**
 * Asks to open a user's page.
 */
public class PeopleDetailsEvent {

    public long userInfoId;

    public PeopleDetailsEvent(long userInfoId) {
        this.userInfoId = userInfoId;
    }
}
