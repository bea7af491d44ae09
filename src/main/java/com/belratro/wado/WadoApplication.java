package com.belratro.wado;

import android.provider.Settings;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.belratro.wado.ui.chat.easemob.YuejuHXSDKHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.leakcanary.RefWatcher;

/**
 * The application: keeps the app context, the screen size and the animation flags that screens
 * hand to each other.
 */
public class WadoApplication extends Application {

    private static WadoApplication instance;

    /**
     * The application context, for code that has no activity at hand.
     */
    public static Context appContext;

    public static int screenWidth;

    public static int screenHeight;

    /**
     * Set once the chat account has logged in.
     */
    public static boolean chatLoggedIn;

    public int transitionType;

    public int animationFlag;

    public int fragmentAnimation;

    public int animationType;

    public static WadoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        Fresco.initialize(this);
        new YuejuHXSDKHelper().onInit(this);
    }

    /**
     * This device's id (Android's ANDROID_ID).
     */
    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Watches objects that should be freed for leaks; watching is off outside debug builds.
     */
    public static RefWatcher getRefWatcher() {
        return RefWatcher.DISABLED;
    }

    /**
     * 0 when there is no connection, 1 on Wi-Fi, 2 on any other network.
     */
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
