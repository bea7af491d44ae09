/*
 * Category data that can cross Android screens two ways: as a Parcelable, through the Parcel
 * constructor and writeToParcel, which must read and write the same fields in the same order, and
 * as a Serializable. A category flagged special is an event, described by specialStatus,
 * specialBanner and specialContentHtml. user is a nested UserBean, the only field that is neither
 * a primitive nor a string.
 */
package com.belratro.wado.model.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A category (tag) of bius; a special category is an event.
 */
public class CategoryBean implements Parcelable, Serializable {

    private long categoryId;

    private String title;

    private String brief;

    private String image;

    private String city;

    private int type;

    private long creatorId;

    private UserBean user;

    private long historyCount;

    private long yesterdayIncre;

    private boolean official;

    /**
     * True marks the category as an event; the special* fields apply to it.
     */
    private boolean special;

    /** 1 while the event runs */
    private int specialStatus;

    private String specialBanner;

    private String specialContentHtml;

    private int titleType;

    private boolean choicenessEnable;

    public CategoryBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; one field read out of place
     * shifts every later value.
     */
    protected CategoryBean(Parcel in) {
        categoryId = in.readLong();
        title = in.readString();
        brief = in.readString();
        image = in.readString();
        city = in.readString();
        type = in.readInt();
        creatorId = in.readLong();
        // readValue reads the type tag that writeValue stored and needs UserBean's class loader to
        // rebuild the object; a null user comes back as null.
        user = (UserBean) in.readValue(UserBean.class.getClassLoader());
        historyCount = in.readLong();
        yesterdayIncre = in.readLong();
        // Booleans travel as one byte each: 1 for true, 0 for false, and any nonzero byte reads as
        // true.
        official = in.readByte() != 0;
        special = in.readByte() != 0;
        specialStatus = in.readInt();
        specialBanner = in.readString();
        specialContentHtml = in.readString();
        titleType = in.readInt();
        choicenessEnable = in.readByte() != 0;
    }

    /**
     * Android uses this CREATOR to rebuild categories, and arrays of them, from a Parcel.
     */
    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel in) {
            return new CategoryBean(in);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public long getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(long historyCount) {
        this.historyCount = historyCount;
    }

    public long getYesterdayIncre() {
        return yesterdayIncre;
    }

    public void setYesterdayIncre(long yesterdayIncre) {
        this.yesterdayIncre = yesterdayIncre;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public int getSpecialStatus() {
        return specialStatus;
    }

    public void setSpecialStatus(int specialStatus) {
        this.specialStatus = specialStatus;
    }

    public String getSpecialBanner() {
        return specialBanner;
    }

    public void setSpecialBanner(String specialBanner) {
        this.specialBanner = specialBanner;
    }

    public String getSpecialContentHtml() {
        return specialContentHtml;
    }

    public void setSpecialContentHtml(String specialContentHtml) {
        this.specialContentHtml = specialContentHtml;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public boolean isChoicenessEnable() {
        return choicenessEnable;
    }

    public void setChoicenessEnable(boolean choicenessEnable) {
        this.choicenessEnable = choicenessEnable;
    }

    /**
     * 0, as nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(categoryId);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(image);
        dest.writeString(city);
        dest.writeInt(type);
        dest.writeLong(creatorId);
        // writeValue writes a type tag first and accepts null; a user that is neither Parcelable
        // nor Serializable makes it throw.
        dest.writeValue(user);
        dest.writeLong(historyCount);
        dest.writeLong(yesterdayIncre);
        dest.writeByte((byte) (official ? 1 : 0));
        dest.writeByte((byte) (special ? 1 : 0));
        dest.writeInt(specialStatus);
        dest.writeString(specialBanner);
        dest.writeString(specialContentHtml);
        dest.writeInt(titleType);
        // Written last to match the last read in the Parcel constructor; new fields go at the same
        // position in both.
        dest.writeByte((byte) (choicenessEnable ? 1 : 0));
    }
}
