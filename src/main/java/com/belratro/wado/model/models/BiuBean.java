/*
 * Serializable holder for one biu as the backend sends it, with the author (userInfo) and the
 * topic nested as their own beans. Serializing a biu serializes those nested objects too, so
 * UserBean and TopicBean must also be Serializable or writing fails. createDialog is the only
 * logic; every other member is a plain getter or setter.
 */
package com.belratro.wado.model.models;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.List;

/**
 * A biu: one published picture post, with its topic, its author and its counters.
 */
public class BiuBean implements Serializable {

    private long biuId;

    private long userInfoId;

    private UserBean userInfo;

    private TopicBean topic;

    /**
     * Kept as the backend's text; any parsing into a date is left to the reader.
     */
    private String createTime;

    private String address;

    /** the biu's categories, joined by '#' */
    private String categories;

    private int hideAddrFlag;

    /** 0 one block, 1 two blocks, 2 four blocks */
    private int layout;

    private double duration;

    /** 1 when the biu is shown */
    private long state;

    /** 1 when the current user approved it */
    private long collected;

    /** the approval count */
    private long collections;

    private long shareCount;

    private int pkCount;

    /** "1" for a masterpiece */
    private String masterpiece;

    /** "1" for a recommended biu */
    private String rchannelId;

    /** the matched words of a search */
    private String highlight;

    public long getBiuId() {
        return biuId;
    }

    public void setBiuId(long biuId) {
        this.biuId = biuId;
    }

    public long getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(long userInfoId) {
        this.userInfoId = userInfoId;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the '#'-joined text as stored; splitting on '#' gives the single categories, so
     * "a#b" yields "a" and "b".
     */
    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public int getHideAddrFlag() {
        return hideAddrFlag;
    }

    public void setHideAddrFlag(int hideAddrFlag) {
        this.hideAddrFlag = hideAddrFlag;
    }

    /**
     * Returns the code described on the field, not the block count: 2 means four blocks.
     */
    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    public long getCollected() {
        return collected;
    }

    public void setCollected(long collected) {
        this.collected = collected;
    }

    public long getCollections() {
        return collections;
    }

    public void setCollections(long collections) {
        this.collections = collections;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public int getPkCount() {
        return pkCount;
    }

    public void setPkCount(int pkCount) {
        this.pkCount = pkCount;
    }

    /**
     * A String, so test it with "1".equals(...) rather than ==, which compares references.
     */
    public String getMasterpiece() {
        return masterpiece;
    }

    public void setMasterpiece(String masterpiece) {
        this.masterpiece = masterpiece;
    }

    /**
     * Also text; "1" marks a recommended biu, so compare by equals as with masterpiece.
     */
    public String getRchannelId() {
        return rchannelId;
    }

    public void setRchannelId(String rchannelId) {
        this.rchannelId = rchannelId;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    /**
     * The dialog of a biu as the backend takes it: its words as a JSON array.
     */
    public static String createDialog(List<String> words) {
        // Each word becomes one JSON string, in list order and escaped by JSONArray: the words hi
        // and there give ["hi","there"].
        return new JSONArray(words).toString();
    }
}
