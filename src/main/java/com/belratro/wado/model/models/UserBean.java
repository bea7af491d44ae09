/*
 * Holds a user's full profile and moves it between Android components as a Parcelable, or through
 * Java serialization as a Serializable. writeToParcel and the Parcel constructor must list the
 * same fields in the same order with matching types, because a parcel is a plain sequence with no
 * field names. Reading an int where a long was written shifts every field after it. The nested
 * bius list travels through writeList and readList, so its elements must be values that
 * Parcel.writeValue can write.
 */
package com.belratro.wado.model.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile as the backend sends it.
 */
public class UserBean implements Parcelable, Serializable {

    /**
     * This is a long, written with writeLong and read with readLong; changing its type in only one
     * of the two places would misalign the whole parcel.
     */
    private long userInfoId;

    private String userName;

    private String phoneNum;

    private String registerTime;

    private String avatarUrl;

    private String chatId;

    /** 1 male, 2 female */
    private int gender;

    private String birthday;

    private String city;

    private String job;

    private String signature;

    /**
     * tags is one String, not a list; this class does no splitting into separate tags.
     */
    private String tags;

    /** the alias the current user gave this user */
    private String remarks;

    private String realName;

    /** 1 for a VIP */
    private int vip;

    /**
     * level and experience are stored separately, and nothing here derives one from the other.
     */
    private int level;

    private long experience;

    /** 1 when the current user follows this user */
    private int isFollowing;

    /** 1 when this user follows the current user */
    private int isFollower;

    private String followTime;

    /**
     * The counts are ints, which top out at 2,147,483,647; only experience and userInfoId are
     * longs.
     */
    private int followersCount;

    private int followingsCount;

    private int likedCount;

    private int repliedCount;

    /** bit flags of the bound third-party accounts */
    private int thirdPartyState;

    private String photoAuthUrl;

    private String videoAuthUrl;

    /** the user's latest bius */
    private List<BiuBean> bius;

    /** how complete the profile is, 0 to 100 */
    private int reality;

    /**
     * The no-arg constructor leaves every field at Java's default: 0 for numbers, and null for
     * Strings and for bius.
     */
    public UserBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the id, then the block of strings and ints
     * up to thirdPartyState, the two auth urls, the bius list, and reality last.
     */
    protected UserBean(Parcel in) {
        userInfoId = in.readLong();
        userName = in.readString();
        phoneNum = in.readString();
        registerTime = in.readString();
        avatarUrl = in.readString();
        chatId = in.readString();
        gender = in.readInt();
        birthday = in.readString();
        city = in.readString();
        job = in.readString();
        signature = in.readString();
        tags = in.readString();
        remarks = in.readString();
        realName = in.readString();
        vip = in.readInt();
        level = in.readInt();
        experience = in.readLong();
        isFollowing = in.readInt();
        isFollower = in.readInt();
        followTime = in.readString();
        followersCount = in.readInt();
        followingsCount = in.readInt();
        likedCount = in.readInt();
        repliedCount = in.readInt();
        thirdPartyState = in.readInt();
        photoAuthUrl = in.readString();
        videoAuthUrl = in.readString();
        // A fresh list is created before readList fills it, so after unparceling bius is a
        // non-null ArrayList, whatever list type the sender held.
        bius = new ArrayList<>();
        // Passing BiuBean's class loader lets readList rebuild each element as a BiuBean.
        in.readList(bius, BiuBean.class.getClassLoader());
        // reality is read last because writeToParcel writes it last, after the list.
        reality = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild UserBean objects
     * and arrays from a parcel.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            // This only sizes the array; every slot starts out null.
            return new UserBean[size];
        }
    };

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

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getExperience() {
        return experience;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    /**
     * Returns the raw int flag rather than a boolean, so a check reads getIsFollowing() == 1.
     */
    public int getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public int getIsFollower() {
        return isFollower;
    }

    public void setIsFollower(int isFollower) {
        this.isFollower = isFollower;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowingsCount() {
        return followingsCount;
    }

    public void setFollowingsCount(int followingsCount) {
        this.followingsCount = followingsCount;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getRepliedCount() {
        return repliedCount;
    }

    public void setRepliedCount(int repliedCount) {
        this.repliedCount = repliedCount;
    }

    /**
     * Returns the whole bit set at once; testing one account means masking, as in
     * (getThirdPartyState() & flag) != 0.
     */
    public int getThirdPartyState() {
        return thirdPartyState;
    }

    public void setThirdPartyState(int thirdPartyState) {
        this.thirdPartyState = thirdPartyState;
    }

    public String getPhotoAuthUrl() {
        return photoAuthUrl;
    }

    public void setPhotoAuthUrl(String photoAuthUrl) {
        this.photoAuthUrl = photoAuthUrl;
    }

    public String getVideoAuthUrl() {
        return videoAuthUrl;
    }

    public void setVideoAuthUrl(String videoAuthUrl) {
        this.videoAuthUrl = videoAuthUrl;
    }

    public List<BiuBean> getBius() {
        return bius;
    }

    /**
     * This stores the caller's list itself, not a copy, so later changes made through either
     * reference are shared.
     */
    public void setBius(List<BiuBean> bius) {
        this.bius = bius;
    }

    public int getReality() {
        return reality;
    }

    /**
     * This stores any int as given; nothing here clamps it to the 0 to 100 range.
     */
    public void setReality(int reality) {
        this.reality = reality;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types of these writes must match the Parcel constructor line for line; a
        // new field goes in the same slot in both.
        dest.writeLong(userInfoId);
        dest.writeString(userName);
        dest.writeString(phoneNum);
        dest.writeString(registerTime);
        dest.writeString(avatarUrl);
        dest.writeString(chatId);
        dest.writeInt(gender);
        dest.writeString(birthday);
        dest.writeString(city);
        dest.writeString(job);
        dest.writeString(signature);
        dest.writeString(tags);
        dest.writeString(remarks);
        dest.writeString(realName);
        dest.writeInt(vip);
        dest.writeInt(level);
        dest.writeLong(experience);
        dest.writeInt(isFollowing);
        dest.writeInt(isFollower);
        dest.writeString(followTime);
        dest.writeInt(followersCount);
        dest.writeInt(followingsCount);
        dest.writeInt(likedCount);
        dest.writeInt(repliedCount);
        dest.writeInt(thirdPartyState);
        dest.writeString(photoAuthUrl);
        dest.writeString(videoAuthUrl);
        // writeList writes the list's size and then each element through Parcel.writeValue.
        dest.writeList(bius);
        // reality is written after the list, matching the constructor, which reads it last.
        dest.writeInt(reality);
    }
}
