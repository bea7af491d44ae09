package com.belratro.wado.common.Bus.event;

/**
 * The current user followed (true) or unfollowed (false) someone.
 */
public class MeetNumberRefreshEvent {

    public boolean follow;

    public MeetNumberRefreshEvent(boolean follow) {
        this.follow = follow;
    }
}
