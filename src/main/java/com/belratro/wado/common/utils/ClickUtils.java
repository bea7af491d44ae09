package com.belratro.wado.common.utils;

import android.content.Context;
import android.util.SparseArray;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.mapapi.bean.GaodeMapLocationBean;
import com.belratro.wado.model.cache.CacheStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Small helpers the screens share: guarding against repeated taps, the screen size, the channel
 * and the last known city.
 */
public final class ClickUtils {

    /**
     * Taps closer together than this are taken as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500L;

    public static long lastClickTime;

    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    private ClickUtils() {
    }

    /**
     * True when any guarded tap came less than half a second ago.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * True when the view with this id was tapped less than half a second ago.
     */
    public static synchronized boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(viewId);
        lastClickTimes.put(viewId, now);
        return last != null && now - last < FAST_CLICK_INTERVAL;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The channel the app was published through.
     */
    public static String getChannel() {
        return "official";
    }

    /**
     * URL-encodes a value; null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Records the city of a new location fix, with the fix's coordinates, as the last known
     * location that pages read.
     */
    public static void updateCity(String city) {
        AccountManager.locationCity = city;
        GaodeMapLocationBean bean = new GaodeMapLocationBean();
        bean.setCity(city);
        bean.setLatitude(AccountManager.latitude);
        bean.setLongitude(AccountManager.longitude);
        CacheStore.save(bean, "bean_location_gaode", -1L);
    }
}
