package com.belratro.wado.common.Bus.event;

/**
 * A follow button was tapped on a user list; source tells which list.
 */
public class FollowEvent {

    public long userId;

    public int position;

    public int source;

    public FollowEvent(long userId, int position, int source) {
        this.userId = userId;
        this.position = position;
        this.source = source;
    }
}
