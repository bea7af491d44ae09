package com.belratro.wado.model.models;

/**
 * One VIP application of the signed-in user.
 */
public class VipApplyRecordBean {

    private long applyId;

    /**
     * 0 under review, 1 approved, 2 refused.
     */
    private long state;

    private long createTime;

    public long getApplyId() {
        return applyId;
    }

    public long getState() {
        return state;
    }

    public long getCreateTime() {
        return createTime;
    }
}
