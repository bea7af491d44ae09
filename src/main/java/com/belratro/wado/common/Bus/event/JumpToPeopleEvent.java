package com.belratro.wado.common.Bus.event;

/**
 * A user was tapped on a user list; source tells which list.
 */
public class JumpToPeopleEvent {

    public long userId;

    public int source;

    public JumpToPeopleEvent(long userId, int source) {
        this.userId = userId;
        this.source = source;
    }
}
