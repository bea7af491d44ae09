package com.belratro.wado.common.Bus.event;

/**
 * A biu was tapped on a user list; source tells which list.
 */
public class JumpToTopicEvent {

    public long topicId;

    public int source;

    public JumpToTopicEvent(long topicId, int source) {
        this.topicId = topicId;
        this.source = source;
    }
}
