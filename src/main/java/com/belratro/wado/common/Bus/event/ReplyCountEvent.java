package com.belratro.wado.common.Bus.event;

/**
 * The number of replies a user made changed by delta.
 */
public class ReplyCountEvent {

    public long userInfoId;

    public int delta;

    public ReplyCountEvent(long userInfoId, int delta) {
        this.userInfoId = userInfoId;
        this.delta = delta;
    }
}
