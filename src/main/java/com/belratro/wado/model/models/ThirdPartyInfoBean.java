/*
 * Stores, for each of QQ, WeChat and Weibo, the bound account's id together with the nickname,
 * avatar, gender and city taken from that account. Each platform has the same five String fields,
 * each with a plain getter and setter. There is no validation and no logic linking one field to
 * another, so any field never set stays null.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * The third-party accounts (QQ, WeChat, Weibo) bound to the current user.
 */
public class ThirdPartyInfoBean implements Serializable {

    /**
     * This is the QQ group: qqId identifies the account on QQ, and the four fields after it
     * describe that same account.
     */
    private String qqId;

    private String qqNickName;

    private String qqAvatar;

    /**
     * Gender here is whatever String was set, unlike UserBean's int gender code, so the two cannot
     * be compared without converting one of them.
     */
    private String qqGender;

    private String qqCity;

    /**
     * This is the WeChat group, laid out exactly like the QQ fields above.
     */
    private String wechatId;

    private String wechatNickName;

    private String wechatAvatar;

    private String wechatGender;

    private String wechatCity;

    /**
     * This is the Weibo group, with the same layout. Nothing here loops over platforms, so adding
     * a fourth platform means five more fields plus their accessors.
     */
    private String weiboId;

    private String weiboNickName;

    private String weiboAvatar;

    private String weiboGender;

    private String weiboCity;

    /**
     * The accessors follow field order, QQ then WeChat then Weibo; each one is a plain read or
     * write with no side effects.
     */
    public String getQqId() {
        return qqId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public String getQqNickName() {
        return qqNickName;
    }

    public void setQqNickName(String qqNickName) {
        this.qqNickName = qqNickName;
    }

    public String getQqAvatar() {
        return qqAvatar;
    }

    public void setQqAvatar(String qqAvatar) {
        this.qqAvatar = qqAvatar;
    }

    public String getQqGender() {
        return qqGender;
    }

    public void setQqGender(String qqGender) {
        this.qqGender = qqGender;
    }

    public String getQqCity() {
        return qqCity;
    }

    public void setQqCity(String qqCity) {
        this.qqCity = qqCity;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public String getWechatAvatar() {
        return wechatAvatar;
    }

    public void setWechatAvatar(String wechatAvatar) {
        this.wechatAvatar = wechatAvatar;
    }

    public String getWechatGender() {
        return wechatGender;
    }

    public void setWechatGender(String wechatGender) {
        this.wechatGender = wechatGender;
    }

    public String getWechatCity() {
        return wechatCity;
    }

    public void setWechatCity(String wechatCity) {
        this.wechatCity = wechatCity;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public String getWeiboNickName() {
        return weiboNickName;
    }

    public void setWeiboNickName(String weiboNickName) {
        this.weiboNickName = weiboNickName;
    }

    public String getWeiboAvatar() {
        return weiboAvatar;
    }

    public void setWeiboAvatar(String weiboAvatar) {
        this.weiboAvatar = weiboAvatar;
    }

    public String getWeiboGender() {
        return weiboGender;
    }

    public void setWeiboGender(String weiboGender) {
        this.weiboGender = weiboGender;
    }

    public String getWeiboCity() {
        return weiboCity;
    }

    public void setWeiboCity(String weiboCity) {
        this.weiboCity = weiboCity;
    }
}
