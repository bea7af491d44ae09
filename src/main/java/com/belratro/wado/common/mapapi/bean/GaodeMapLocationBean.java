package com.belratro.wado.common.mapapi.bean;

/**
 * A location fix: where, in which city, and how it was had (see the LOC_ constants).
 */
public class GaodeMapLocationBean {

    /**
     * A new fix from a location provider.
     */
    public static final int LOC_FIX = 0;

    /**
     * The last fix the device had, used when no new one came in time.
     */
    public static final int LOC_CACHED = 4;

    /**
     * No fix at all.
     */
    public static final int LOC_FAILED = 12;

    private int locType = LOC_FAILED;

    private double latitude;

    private double longitude;

    private String city;

    private String address;

    private String cityCode;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    private String country;

    /**
     * The country of the fix, as the geocoder names it; null when unknown.
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
