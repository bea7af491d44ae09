package com.belratro.wado.logic.topic;

/**
 * Likes a reply of a topic, or takes the like back; position is the reply's row in the list.
 */
public interface ApproveListener {

    void approve(long topicId, long replyId, int position);

    void unapprove(long topicId, long replyId, int position);
}
