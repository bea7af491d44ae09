package com.belratro.wado.model.dao;

/**
 * A row of DbService's new followers table: whose it is and when it came.
 */
public class NewFollower {

    private final long userInfoId;
    private final String followTime;

    public NewFollower(long userInfoId, String followTime) {
        this.userInfoId = userInfoId;
        this.followTime = followTime;
    }

    public long getUserInfoId() {
        return userInfoId;
    }

    public String getFollowTime() {
        return followTime;
    }
}
