package com.belratro.wado.common.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.mapapi.bean.GaodeMapLocationBean;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.TopicImageSizeBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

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

    /**
     * When the user last published a topic.
     */
    public static long lastLaunchTime;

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
    public static boolean isFastClick(int viewId) {
        return isFastClick(FAST_CLICK_INTERVAL, viewId);
    }

    /**
     * True when the view with this id was tapped less than interval ms ago.
     */
    public static synchronized boolean isFastClick(long interval, int viewId) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(viewId);
        lastClickTimes.put(viewId, now);
        return last != null && now - last < interval;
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

    /**
     * Records a located address (its district and street) with the fix's city and coordinates as
     * the last known location that pages read.
     */
    public static void updateAddress(String city, String district, String street, double longitude, double latitude) {
        GaodeMapLocationBean bean = new GaodeMapLocationBean();
        bean.setCity(city);
        bean.setAddress(district != null && district.equals(street) ? district
                : (district == null ? "" : district) + (street == null ? "" : street));
        bean.setLatitude(latitude);
        bean.setLongitude(longitude);
        CacheStore.save(bean, "bean_location_gaode", -1L);
    }

    /**
     * The distance between two points on the earth, in kilometres.
     */
    public static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLat = Math.toRadians(latitude2 - latitude1);
        double dLng = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Deletes the file at path, if there is one.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Saves bitmap as a PNG in the app's cache and gives its path; null if it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(WadoApplication.appContext.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The signs of the zodiac, from Capricorn on; getConstellationIndex gives the index.
     */
    public static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};

    /**
     * The day of each month (January first) on which the next sign begins.
     */
    private static final int[] CONSTELLATION_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * How long a dismissed tip stays away: seven days.
     */
    private static final long TIP_PERIOD = 7L * 24 * 60 * 60 * 1000;

    /**
     * The index in CONSTELLATIONS of the sign of a "yyyy-MM-dd" date.
     */
    public static int getConstellationIndex(String date) {
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        int index = day < CONSTELLATION_START_DAYS[month - 1] ? month - 1 : month;
        return index % CONSTELLATIONS.length;
    }

    /**
     * True when now is less than a tip's period (seven days) after start; both in ms.
     */
    public static boolean isWithinPeriod(long start, long now) {
        return now - start < TIP_PERIOD;
    }

    /**
     * A third-party account id as the backend keeps it: trimmed, and "" for none.
     */
    public static String normalizeId(String id) {
        return id == null ? "" : id.trim();
    }
    /**
     * Puts text on the system clipboard.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * True on a low-memory device, where rebinding a list's images while a page slides back in
     * stutters, so the rebind waits.
     */
    public static boolean shouldDelayRefresh() {
        ActivityManager manager = (ActivityManager) WadoApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    /**
     * Where the image of a shared work is written: a file in the app's cache.
     */
    public static String getShareImagePath() {
        return new File(WadoApplication.appContext.getCacheDir(), "share_topic.jpg").getPath();
    }

    /**
     * Measures the biu's topic image (its preview when preview is true) from its header, on the
     * calling thread, and tells listener the size by biu id.
     */
    public static void loadTopicImageSize(BiuBean bean, boolean preview, ImageSizeListener listener) {
        HashMap<Long, TopicImageSizeBean> sizes = new HashMap<>();
        boolean success = false;
        String url = preview ? bean.getTopic().getImagePreviewUrl() : bean.getTopic().getImageUrl();
        if (url != null && !url.equals("")) {
            try (InputStream in = new URL(url).openStream()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    TopicImageSizeBean size = new TopicImageSizeBean();
                    size.setBiuId(bean.getBiuId());
                    size.setImageWidth(options.outWidth);
                    size.setImageHeight(options.outHeight);
                    sizes.put(bean.getBiuId(), size);
                    success = true;
                }
            } catch (IOException e) {
                success = false;
            }
        }
        listener.onImageSizesLoaded(sizes, success);
    }

    /**
     * Closes dialog if it is showing; null does nothing.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The backend's number for a share platform, by ShareSDK name or share key: 1 WeChat, 2 WeChat
     * moments, 3 Weibo, 4 QQ, 5 QZone, 0 any other.
     */
    public static int getShareType(String platform) {
        if (platform == null) {
            return 0;
        }
        switch (platform.toLowerCase(Locale.US)) {
            case "wechat":
                return 1;
            case "wechatmoments":
            case "timeline":
                return 2;
            case "sinaweibo":
            case "weibo":
                return 3;
            case "qq":
                return 4;
            case "qzone":
                return 5;
            default:
                return 0;
        }
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as the lists show it: just now, minutes or hours ago, or the
     * date; anything else is shown as it is.
     */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
            long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
            if (minutes < 1) {
                return "刚刚";
            }
            if (minutes < 60) {
                return minutes + "分钟前";
            }
            if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * A card's tap feedback: it shrinks a little and springs back.
     */
    public static Animator createClickAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.96f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.96f, 1f));
        set.setDuration(300L);
        return set;
    }

    /**
     * Full years from a "yyyy-MM-dd" birthday to today.
     */
    public static int getAge(String birthday) {
        Calendar born = Calendar.getInstance();
        born.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(5, 7)) - 1,
                Integer.parseInt(birthday.substring(8, 10)));
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * How many characters of text fit in width pixels on one line of view.
     */
    public static int getFittingLength(TextView view, String text, int width) {
        if (text == null) {
            return 0;
        }
        return view.getPaint().breakText(text, true, width, null);
    }
    /**
     * A short press: view shrinks a little and springs back. Not started.
     */
    public static Animator scaleDownAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.95f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.95f, 1f));
        set.setDuration(200);
        return set;
    }
}
