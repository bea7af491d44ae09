/*
 * Advertisement data that travels between screens through a Parcel; value is the only field with a
 * setter.
 */
package com.belratro.wado.model.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An advertisement: its page (value) and title, handed to the page that shows it.
 */
public class AdvertisementBean implements Parcelable {

    private String title;

    private String cover;

    private String value;

    public AdvertisementBean() {
    }

    /**
     * Reads title, cover and value in the order writeToParcel writes them; a new field must go at
     * the same position in both.
     */
    protected AdvertisementBean(Parcel in) {
        title = in.readString();
        cover = in.readString();
        value = in.readString();
    }

    /**
     * Android rebuilds the object through this CREATOR when reading a Parcel.
     */
    public static final Creator<AdvertisementBean> CREATOR = new Creator<AdvertisementBean>() {
        @Override
        public AdvertisementBean createFromParcel(Parcel in) {
            return new AdvertisementBean(in);
        }

        @Override
        public AdvertisementBean[] newArray(int size) {
            return new AdvertisementBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(value);
    }
}
