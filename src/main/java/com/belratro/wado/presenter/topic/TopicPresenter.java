package com.belratro.wado.presenter.topic;

import com.belratro.wado.logic.topic.ApproveListener;

/**
 * Loads a biu and its topic's replies for the detail page, and sends what the page does with
 * them. Liking a reply comes through ApproveListener.
 */
public interface TopicPresenter extends ApproveListener {

    void loadBiuInfo(long biuId);

    /**
     * selectedReplyId (-1 for none) is the reply to show first.
     */
    void loadTopicReplies(long topicId, long selectedReplyId);

    void loadApprovedUsers(long biuId);

    /**
     * Replies to the topic, or to the reply replyId when it is above 0.
     */
    void sendReply(long topicId, long replyId, String text);

    void deleteTopic(long biuId);

    void reportTopic(long biuId);

    void follow(long userInfoId);

    void detach();
}
