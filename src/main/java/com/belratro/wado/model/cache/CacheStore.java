package com.belratro.wado.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.belratro.wado.WadoApplication;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Values kept on the device as JSON, each with an optional lifetime in seconds (-1 keeps it).
 */
public final class CacheStore {

    private static final Gson GSON = new Gson();

    private static final String EXPIRES = "#expires";

    private CacheStore() {
    }

    private static SharedPreferences preferences() {
        return WadoApplication.appContext.getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    /**
     * Keeps value under key for the given seconds; -1 or less keeps it until removed.
     */
    public static void save(Object value, String key, long seconds) {
        long expires = seconds < 0 ? -1L : System.currentTimeMillis() + seconds * 1000L;
        preferences().edit().putString(key, GSON.toJson(value)).putLong(key + EXPIRES, expires).apply();
    }

    /**
     * The value under key, or null when there is none or it has expired.
     */
    public static <T> T get(String key, Type type) {
        SharedPreferences preferences = preferences();
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        long expires = preferences.getLong(key + EXPIRES, -1L);
        if (expires >= 0 && expires < System.currentTimeMillis()) {
            remove(key);
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).remove(key + EXPIRES).apply();
    }

    public static String getToken() {
        return get("token", String.class);
    }

    public static String getChatId() {
        return get("chat_id", String.class);
    }

    /**
     * The phone number of the last phone login.
     */
    public static String getPhoneNumber() {
        return get("phone_number", String.class);
    }
}
