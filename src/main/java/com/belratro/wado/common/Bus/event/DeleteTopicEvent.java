package com.belratro.wado.common.Bus.event;

/**
 * A biu was deleted.
 */
public class DeleteTopicEvent {

    public long biuId;

    public DeleteTopicEvent(long biuId) {
        this.biuId = biuId;
    }
}
