/*
 * Wraps a single sticker url and lets it travel both as a Parcelable and as a Serializable.
 */
package com.belratro.wado.model.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A sticker that can be laid over a picture, loaded from its url.
 */
public class StickerBean implements Parcelable, Serializable {

    private String url;

    public StickerBean() {
    }

    /**
     * The parcel form is just the url string, read in the same single step that writeToParcel
     * writes it; a null url round-trips as null.
     */
    protected StickerBean(Parcel in) {
        url = in.readString();
    }

    public static final Creator<StickerBean> CREATOR = new Creator<StickerBean>() {
        @Override
        public StickerBean createFromParcel(Parcel in) {
            return new StickerBean(in);
        }

        @Override
        public StickerBean[] newArray(int size) {
            return new StickerBean[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay in step with the Parcel constructor: adding a field means writing and
        // reading it in the same position in both.
        dest.writeString(url);
    }
}
