package com.belratro.wado.model.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and last known location, kept in shared preferences.
 */
public class WadoSharePreferencesHelper {

    private final SharedPreferences preferences;

    private WadoSharePreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("wado_preferences", Context.MODE_PRIVATE);
    }

    public static WadoSharePreferencesHelper getInstance(Context context) {
        return new WadoSharePreferencesHelper(context);
    }

    /**
     * True until the user has signed in once.
     */
    public boolean getFirstLogin() {
        return preferences.getBoolean("first_login", true);
    }

    public String getLastLocationCity() {
        return preferences.getString("last_location_city", "");
    }

    public void setLastLocationCity(String city) {
        preferences.edit().putString("last_location_city", city).apply();
    }

    public double getLastLocationLatitude() {
        return Double.longBitsToDouble(preferences.getLong("last_location_latitude", 0L));
    }

    public void setLastLocationLatitude(double latitude) {
        preferences.edit().putLong("last_location_latitude", Double.doubleToLongBits(latitude)).apply();
    }

    public double getLastLocationLongitude() {
        return Double.longBitsToDouble(preferences.getLong("last_location_longitude", 0L));
    }

    public void setLastLocationLongitude(double longitude) {
        preferences.edit().putLong("last_location_longitude", Double.doubleToLongBits(longitude)).apply();
    }
}
