/*
 * Describes one completed share for reporting: a share type code, the kind of target shared and
 * its id, plus a free-form supplement string. All accessors store and return values as given, with
 * no validation of the codes.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A finished share, reported to the backend.
 */
public class ShareResultBean implements Serializable {

    private int shareType;

    /** 3 a biu, 4 an event, 5 a page */
    private int targetType;

    /**
     * targetId is a String rather than a number, so a long id such as a biu's must be turned into
     * text before it is set, for example 42 becomes "42".
     */
    private String targetId;

    private String supplement;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }
}
