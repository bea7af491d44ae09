package com.belratro.wado.view.topic;

/**
 * What the topic helpers (approve, share) tell any page they work for: waiting, messages and
 * errors. Pages that show none of these leave them as they are.
 */
public interface TopicBaseView {

    /**
     * False while the page cannot take results (detached or hidden).
     */
    default boolean isRefreshable() {
        return true;
    }

    default void onWaitShow() {
    }

    default void onWaitDismiss() {
    }

    /**
     * Something the page shows has changed on the backend.
     */
    default void onDataChanged() {
    }

    default void onMessage(String message) {
    }

    default void onError(String message) {
    }
}
