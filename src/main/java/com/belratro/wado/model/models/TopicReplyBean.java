/*
 * Holds one reply to a topic, covering both text replies and picture replies, with its author, the
 * user it answers, its likes and an upload status. A picture reply that is still being published
 * carries its LaunchPkJobBean, keeping the job tied to the reply. That link is transient and does
 * not survive Java serialization.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A reply to a topic: text or a picture (a PK reply).
 */
public class TopicReplyBean implements Serializable {

    private long replyId;

    private long topicId;

    /**
     * userInfoId and userName repeat data that userInfo also holds; they are set separately, and
     * nothing here keeps them equal.
     */
    private long userInfoId;

    private String userName;

    private UserBean userInfo;

    /** the user this reply answers */
    private long replyUserId;

    private String replyUserName;

    private String text;

    private String imageUrl;

    private String createTime;

    /** 1 when the current user approved it */
    private int liked;

    /**
     * likes is the total count and is kept apart from liked, so changing one leaves the other
     * unchanged.
     */
    private int likes;

    /** 1 uploading, 2 upload failed */
    private int statu;

    /** the PK job publishing this reply's picture, while it is not published */
    private transient LaunchPkJobBean launchPkJobBean;

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(long userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    /**
     * After Java deserialization this returns null, because the field is transient, even if a job
     * was attached before; LaunchPkJobBean being Serializable does not change that.
     */
    public LaunchPkJobBean getLaunchPkJobBean() {
        return launchPkJobBean;
    }

    /**
     * Attaching or clearing a job does not touch statu; the two are set independently.
     */
    public void setLaunchPkJobBean(LaunchPkJobBean launchPkJobBean) {
        this.launchPkJobBean = launchPkJobBean;
    }
}
