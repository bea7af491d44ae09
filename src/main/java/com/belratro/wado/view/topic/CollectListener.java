package com.belratro.wado.view.topic;

/**
 * Page of ApproveHelperImpl: it learns how approving a biu, or taking the approval back, ended.
 */
public interface CollectListener extends TopicBaseView {

    /**
     * success false means the approval did not happen, so the page undoes what it showed.
     */
    void onCollectResult(long biuId, boolean success);

    void onCancelCollectResult(long biuId, boolean success);

    /**
     * The backend's count of approvals after a change; approved is the signed-in user's state.
     */
    default void onApproveStateRefreshed(long biuId, boolean approved, long total) {
    }

    /**
     * The backend no longer has the biu.
     */
    default void onTopicDeleted(long biuId) {
    }
}
