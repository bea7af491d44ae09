/*
 * Holds the one ban the backend can place on posting, and lets it travel both as a Parcelable and
 * as a Serializable. In a parcel, biuBan moves through Parcel.writeValue and readValue. BanBean is
 * only Serializable, so it rides inside the parcel in its serialized form.
 */
package com.belratro.wado.model.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The restrictions on the current user, such as a ban on posting.
 */
public class RestrictionsBean implements Parcelable, Serializable {

    private BanBean biuBan;

    public RestrictionsBean() {
    }

    /**
     * Reads back the one value that writeToParcel wrote, using BanBean's class loader so the
     * serialized object can be resolved; a null biuBan was written as a null value and comes back
     * null.
     */
    protected RestrictionsBean(Parcel in) {
        biuBan = (BanBean) in.readValue(BanBean.class.getClassLoader());
    }

    public static final Creator<RestrictionsBean> CREATOR = new Creator<RestrictionsBean>() {
        @Override
        public RestrictionsBean createFromParcel(Parcel in) {
            return new RestrictionsBean(in);
        }

        @Override
        public RestrictionsBean[] newArray(int size) {
            return new RestrictionsBean[size];
        }
    };

    public BanBean getBiuBan() {
        return biuBan;
    }

    public void setBiuBan(BanBean biuBan) {
        this.biuBan = biuBan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(biuBan);
    }

    /**
     * A ban: why, and until when (the time the backend sends).
     */
    public static class BanBean implements Serializable {

        private String reason;

        /**
         * until is kept as the raw String, and nothing here parses it into a time.
         */
        private String until;

        public String getReason() {
            return reason;
        }

        public String getUntil() {
            return until;
        }
    }
}
