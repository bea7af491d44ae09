/*
 * Bundles one reply received on a biu: the biu's id and state, when the reply was made, the topic
 * it answers, the reply itself and the replying user's profile. It is Serializable, so every
 * nested bean must be Serializable too for the whole graph to serialize; TopicBean, TopicReplyBean
 * and UserBean all are.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A reply to one of the current user's bius, with the biu it answers.
 */
public class ReplyBiuBean implements Serializable {

    private long biuId;

    private int state;

    private String createTime;

    private TopicBean topic;

    /**
     * When this bean is serialized, topicReply's transient launchPkJobBean is dropped, so any
     * attached publish job is lost.
     */
    private TopicReplyBean topicReply;

    private UserBean userInfo;

    public long getBiuId() {
        return biuId;
    }

    public void setBiuId(long biuId) {
        this.biuId = biuId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public TopicReplyBean getTopicReply() {
        return topicReply;
    }

    public void setTopicReply(TopicReplyBean topicReply) {
        this.topicReply = topicReply;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }
}
