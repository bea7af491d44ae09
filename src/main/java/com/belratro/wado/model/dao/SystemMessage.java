package com.belratro.wado.model.dao;

/**
 * A row of DbService's system notices table: whose it is and when it came.
 */
public class SystemMessage {

    private final long userInfoId;
    private final String timestamp;

    public SystemMessage(long userInfoId, String timestamp) {
        this.userInfoId = userInfoId;
        this.timestamp = timestamp;
    }

    public long getUserInfoId() {
        return userInfoId;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
