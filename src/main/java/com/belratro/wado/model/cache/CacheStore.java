package com.belratro.wado.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.model.models.CategorySearchBean;
import com.belratro.wado.model.models.LaunchTopicJobBean;
import com.belratro.wado.model.models.MyTagBean;
import com.belratro.wado.model.models.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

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

    /**
     * The letter icons of the user's tags, by tag title; null when none are kept.
     */
    public static HashMap<String, MyTagBean> getTagCache() {
        return get("bean_map_my_tag", new TypeToken<HashMap<String, MyTagBean>>() {
        }.getType());
    }

    public static void saveTagCache(HashMap<String, MyTagBean> tags) {
        save(tags, "bean_map_my_tag", -1);
    }

    /**
     * The topics waiting to be published, oldest first; null when there are none.
     */
    public static List<LaunchTopicJobBean> getLaunchTopicJobs() {
        return get("bean_list_launch_topic_job", new TypeToken<List<LaunchTopicJobBean>>() {
        }.getType());
    }

    /**
     * Keeps the waiting topics; a job without an id gets one here, so that its progress can be
     * told apart.
     */
    public static synchronized void saveLaunchTopicJobs(List<LaunchTopicJobBean> jobs) {
        long nextId = System.currentTimeMillis();
        for (LaunchTopicJobBean job : jobs) {
            if (job.id == 0) {
                job.id = nextId++;
            }
        }
        save(jobs, "bean_list_launch_topic_job", -1L);
    }

    /**
     * The categories last chosen for a post, latest first; null when there are none.
     */
    public static List<CategorySearchBean> getRecentCategories() {
        return get("bean_list_recent_category", new TypeToken<List<CategorySearchBean>>() {
        }.getType());
    }

    public static void saveRecentCategories(List<CategorySearchBean> categories) {
        save(categories, "bean_list_recent_category", -1L);
    }

    /**
     * Keeps another user's profile, as last loaded, for a day.
     */
    public static void putUser(long userInfoId, UserBean user) {
        save(user, "bean_user_" + userInfoId, 24 * 60 * 60L);
    }

    /**
     * Keeps the unsent text of the chat with chatId until removeDraft.
     */
    public static void saveDraft(String chatId, String text) {
        save(text, "chat_content_draft" + chatId, -1L);
    }

    /**
     * The unsent text of the chat with chatId, or null.
     */
    public static String getDraft(String chatId) {
        return get("chat_content_draft" + chatId, String.class);
    }

    public static void removeDraft(String chatId) {
        remove("chat_content_draft" + chatId);
    }

    /**
     * The profile putUser kept for this user, or null.
     */
    public static UserBean getUser(long userInfoId) {
        return get("bean_user_" + userInfoId, UserBean.class);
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
