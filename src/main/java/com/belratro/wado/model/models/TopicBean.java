/*
 * Carries one topic: its id, text, full and preview image urls, a reply count, and a list of reply
 * beans. The count and the list are set separately, and setting repliesList does not update
 * replies, so the two need not agree.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;
import java.util.List;

/**
 * The topic of a biu: its text, picture and replies.
 */
public class TopicBean implements Serializable {

    private long topicId;

    private String text;

    private String imageUrl;

    /**
     * imagePreviewUrl is a url separate from imageUrl; nothing here derives one from the other.
     */
    private String imagePreviewUrl;

    /** the reply count */
    private long replies;

    private List<TopicReplyBean> repliesList;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePreviewUrl() {
        return imagePreviewUrl;
    }

    public void setImagePreviewUrl(String imagePreviewUrl) {
        this.imagePreviewUrl = imagePreviewUrl;
    }

    public long getReplies() {
        return replies;
    }

    public void setReplies(long replies) {
        this.replies = replies;
    }

    public List<TopicReplyBean> getRepliesList() {
        return repliesList;
    }

    /**
     * This stores the caller's list itself, not a copy, so later changes made through either
     * reference are shared.
     */
    public void setRepliesList(List<TopicReplyBean> repliesList) {
        this.repliesList = repliesList;
    }
}
