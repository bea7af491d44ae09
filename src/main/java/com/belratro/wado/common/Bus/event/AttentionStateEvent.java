package com.belratro.wado.common.Bus.event;

/**
 * The current user followed or unfollowed a user.
 */
public class AttentionStateEvent {

    public int type;

    public long userInfoId;

    public boolean isFollow;

    public AttentionStateEvent(int type, long userInfoId, boolean isFollow) {
        this.type = type;
        this.userInfoId = userInfoId;
        this.isFollow = isFollow;
    }
}
