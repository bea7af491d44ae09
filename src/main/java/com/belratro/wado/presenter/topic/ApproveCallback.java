package com.belratro.wado.presenter.topic;

/**
 * Approves ("likes") a biu for the signed-in user, or takes the approval back. The result goes to
 * the CollectListener the helper was made with.
 */
public interface ApproveCallback {

    void approve(long biuId);

    void cancelApprove(long userInfoId, long biuId);

    /**
     * Drops the view; results that arrive later are ignored.
     */
    void detach();
}
