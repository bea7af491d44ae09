package com.belratro.wado.model.dao;

/**
 * A row of DbService's new likes table: whose it is and when it came.
 */
public class NewApproved {

    private final long userInfoId;
    private final String time;

    public NewApproved(long userInfoId, String time) {
        this.userInfoId = userInfoId;
        this.time = time;
    }

    public long getUserInfoId() {
        return userInfoId;
    }

    public String getTime() {
        return time;
    }
}
