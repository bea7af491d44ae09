/**
 * Stand-in for the Umeng update SDK's agent: the real one asks Umeng's server for a newer version,
 * so this one keeps the settings it is given and every check finds no update (see README,
 * "Stand-ins"), unless the system property umeng.update.version names a newer version: then each
 * check offers that version (2 MB, a fixed log), a download writes a small package file in the
 * app's files dir on the main thread's next turn, and an install starts the system's install
 * intent for that file.
 */

package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class UmengUpdateAgent {

    /**
     * The status reported to the listener when there is no newer version.
     */
    private static final int NO_UPDATE = 1;

    /**
     * The status reported to the listener when a newer version is offered.
     */
    private static final int UPDATE = 0;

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
     * Checks for a newer version; the listener is told the outcome at once.
     */
    public static void update(Context context) {
        report();
    }

    /**
     * Checks for a newer version whatever the settings.
     */
    public static void forceUpdate(Context context) {
        report();
    }

    /**
     * Checks for a newer version and downloads it without asking.
     */
    public static void silentUpdate(Context context) {
        UpdateResponse response = report();
        if (response != null) {
            startDownload(context, response);
        }
    }

    /**
     * The package already downloaded for response, or null.
     */
    public static File downloadedFile(Context context, UpdateResponse response) {
        File file = packageFile(context, response);
        return file.exists() ? file : null;
    }

    /**
     * Downloads the package described by response on the main thread's next turn, telling the set
     * download listener, if any, how it goes.
     */
    public static void startDownload(final Context context, final UpdateResponse response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengDownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.OnDownloadStart();
                }
                File file = packageFile(context, response);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(("stand-in package " + response.version).getBytes("UTF-8"));
                } catch (IOException e) {
                    if (listener != null) {
                        listener.OnDownloadEnd(0, null);
                    }
                    return;
                }
                if (listener != null) {
                    listener.OnDownloadUpdate(100);
                    listener.OnDownloadEnd(1, file.getPath());
                }
            }
        });
    }

    /**
     * Starts the system's install intent for the package file.
     */
    public static void startInstall(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static File packageFile(Context context, UpdateResponse response) {
        return new File(context.getApplicationContext().getFilesDir(), "update-" + response.version + ".apk");
    }

    /**
     * Tells the set listener, if any, on the calling thread the version umeng.update.version offers,
     * or that there is no update; returns the offer, or null.
     */
    private static UpdateResponse report() {
        String version = System.getProperty("umeng.update.version", "");
        UpdateResponse response = null;
        if (!version.isEmpty()) {
            response = new UpdateResponse();
            response.version = version;
            response.target_size = "2097152";
            response.updateLog = "Fixes and improvements.";
        }
        UmengUpdateListener listener = updateListener;
        if (listener != null) {
            listener.onUpdateReturned(response == null ? NO_UPDATE : UPDATE, response);
        }
        return response;
    }
}
