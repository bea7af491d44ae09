package com.belratro.wado.listener.biu;

/**
 * A work's approve (like) button was tapped in a list.
 */
public interface ApproveCallback {

    void onApprove(long biuId);

    void onCancelApprove(long userInfoId, long biuId);
}
