package com.belratro.wado.common.Bus.event;

/**
 * A biu was approved (liked) or the approval was taken back.
 */
public class ApproveEvent {

    public long biuId;

    /** the author of the biu */
    public long userInfoId;

    /** the approval count before the change */
    public long collections;

    public boolean isApprove;

    public ApproveEvent(long biuId, long userInfoId, long collections, boolean isApprove) {
        this.biuId = biuId;
        this.userInfoId = userInfoId;
        this.collections = collections;
        this.isApprove = isApprove;
    }
}
