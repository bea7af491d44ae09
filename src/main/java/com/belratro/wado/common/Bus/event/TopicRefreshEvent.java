package com.belratro.wado.common.Bus.event;

/**
 * Bius or collections changed; -1 ids mean all.
 */
public class TopicRefreshEvent {

    public long topicId;

    public long collectionId;

    public TopicRefreshEvent(long topicId, long collectionId) {
        this.topicId = topicId;
        this.collectionId = collectionId;
    }
}
