/*
 * Matches a phone-book entry to a joined account: contactName and phoneNumber come from the phone
 * book, and userInfoId identifies the account.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A phone-book contact who has joined, with the name saved in the phone book.
 */
public class JoinedLinkManBean implements Serializable {

    private String contactName;

    private String phoneNumber;

    private long userInfoId;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(long userInfoId) {
        this.userInfoId = userInfoId;
    }
}
