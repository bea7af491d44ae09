/**
 * Stand-in for the Umeng update SDK's agent: the real one asks Umeng's server for a newer version,
 * so this one keeps the settings it is given and every check finds no update (see README,
 * "Stand-ins").
 */

package com.umeng.update;

import android.content.Context;

import java.io.File;

public final class UmengUpdateAgent {

    /**
     * The status reported to the listener when there is no newer version.
     */
    private static final int NO_UPDATE = 1;

    private static boolean updateAutoPopup = true;
    private static boolean updateOnlyOnWifi = true;
    private static boolean richNotification = false;
    private static boolean deltaUpdate = true;
    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    private UmengUpdateAgent() {
    }

    /**
     * Whether the agent shows its own dialog when a newer version is found.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    /**
     * The listener told the outcome of the next checks. null removes it.
     */
    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Whether checks run only on wifi.
     */
    public static void setUpdateCheckConfig(boolean onlyOnWifi) {
        updateOnlyOnWifi = onlyOnWifi;
    }

    /**
     * Whether download progress is shown as a rich notification.
     */
    public static void setRichNotification(boolean rich) {
        richNotification = rich;
    }

    /**
     * Whether only the difference to the installed package is downloaded.
     */
    public static void setDeltaUpdate(boolean delta) {
        deltaUpdate = delta;
    }

    /**
     * The listener told how a download goes. null removes it.
     */
    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Checks for a newer version. There is none here, so the listener is told so at once.
     */
    public static void update(Context context) {
        reportNoUpdate();
    }

    /**
     * Checks for a newer version whatever the settings. Also finds none.
     */
    public static void forceUpdate(Context context) {
        reportNoUpdate();
    }

    /**
     * Checks for a newer version to download without asking. Also finds none.
     */
    public static void silentUpdate(Context context) {
        reportNoUpdate();
    }

    /**
     * The package already downloaded for response, or null. Nothing is ever downloaded here.
     */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    /**
     * Would download the package described by response. Does nothing here.
     */
    public static void startDownload(Context context, UpdateResponse response) {
    }

    /**
     * Would install the downloaded package file. Does nothing here.
     */
    public static void startInstall(Context context, File file) {
    }

    /**
     * Tells the set listener, if any, on the calling thread that there is no update.
     */
    private static void reportNoUpdate() {
        UmengUpdateListener listener = updateListener;
        if (listener != null) {
            listener.onUpdateReturned(NO_UPDATE, null);
        }
    }
}
