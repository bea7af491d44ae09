package com.belratro.wado.common.Bus.event;

/**
 * A user's follower count as last seen.
 */
public class FollowersCountEvent {

    public long userInfoId;

    public long followersCount;

    public FollowersCountEvent(long userInfoId, long followersCount) {
        this.userInfoId = userInfoId;
        this.followersCount = followersCount;
    }
}
