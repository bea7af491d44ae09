/*
 * Holds one system notice for display: sender name and avatar, message text, a timestamp string,
 * and a page plus value pair saying what opening the notice leads to. index is an int slot with a
 * plain getter and setter, and this class gives it no meaning of its own.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A system notice: its text, sender and the page it opens.
 */
public class SystemNotifyBean implements Serializable {

    private String senderName;

    private String avatar;

    private String message;

    /**
     * The timestamp is stored as raw text with no parsing, so comparing two of them as Strings
     * compares characters, not instants.
     */
    private String timestamp;

    private String page;

    /**
     * value is only meaningful together with page; on its own it does not say which page it
     * belongs to.
     */
    private String value;

    private int index;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
