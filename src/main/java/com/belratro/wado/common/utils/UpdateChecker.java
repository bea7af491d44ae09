/*
 * Drives the app's update flow through the Umeng update agent. checkUpdate configures the agent
 * and starts a check, and the listener it installs receives the result. showUpdateDialog and
 * showDownloadDialog then turn an UpdateResponse into a prompt. Each shows an install dialog when
 * the agent already has the package on disk and takes a download path otherwise.
 * AccountManager.currentContext supplies the context for lookups and dialogs, and
 * AccountManager.updateInProgress is cleared on the caught failure paths shown here.
 */
package com.belratro.wado.common.utils;

import android.content.Context;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.wadoufdg.rthtjhc.R;

import java.io.File;
import java.text.DecimalFormat;

public class UpdateChecker {

    /**
     * Shared log tag; UpdateDownloadListener in this package logs under it too.
     */
    static final String TAG = UpdateChecker.class.getSimpleName();

    /**
     * Turns a byte count given as a decimal string into a short label for the dialog text. Text
     * that doesn't parse as an int, including null, yields "0".
     */
    private static String formatSize(String sizeString) {
        String ret = "0";
        int size;
        try {
            size = Integer.parseInt(sizeString);
        } catch (Exception ex) {
            return ret;
        }

        // Below 1024 the raw count is shown with no decimals, e.g. 512 becomes "512B"; negative
        // counts also land here.
        if (size < 1024) {
            ret = size + "B";
        }
        else {
            // Larger sizes are divided by 1024 per unit and printed with two decimals. For
            // example, 1536 gives 1.5 and "1.50K", while 3145728 gives 3072, then 3.0 and "3.00M".
            // An int tops out near 2048M, so no larger unit is needed.
            DecimalFormat df = new DecimalFormat("#.00");
            float fsize = size / 1024f;
            if (fsize < 1024) {
                ret = df.format(fsize) + "K";
            }
            else {
                fsize = fsize / 1024;
                ret = df.format(fsize) + "M";
            }
        }
        return ret;
    }

    /**
     * Starts an update check. The four settings are applied before update() so that the check runs
     * with them: no automatic popup, AutoUpdateListener as the receiver of the result, and rich
     * notifications on.
     */
    public static void checkUpdate() {
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new AutoUpdateListener());
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setRichNotification(true);

        // The current screen's context is preferred; the application instance is the fallback when
        // none is recorded.
        Context ctx = AccountManager.currentContext;
        if (ctx == null) {
            ctx = WadoApplication.getInstance();
        }
        UmengUpdateAgent.update(ctx);
    }

    /**
     * Listener installed for the silent download path in showUpdateDialog.
     */
    private static UmengUpdateListener createUpdateListener() {
        return new SilentUpdateListener();
    }

    /**
     * Builds the update message and either offers to install a ready package or downloads one
     * without asking first. If the agent can't be asked for the downloaded file, the attempt ends
     * here with updateInProgress cleared.
     */
    static void showUpdateDialog(UpdateResponse updateInfo) {
        File file = null;
        try {
            file = UmengUpdateAgent.downloadedFile(AccountManager.currentContext, updateInfo);
        } catch (Exception e) {
            Logger.debug(TAG, "get downloadedFile fail", e);
            AccountManager.updateInProgress = false;
            return;
        }
        String newVersion = WadoApplication.appContext.getString(R.string.dialog_new_version_number);
        String fileSize = WadoApplication.appContext.getString(R.string.dialog_new_version_packege_size);
        String updateContent = WadoApplication.appContext.getString(R.string.dialog_new_version_update_content);
        // The message has four lines: the version label and version, the size label and formatted
        // target_size, the update-content label, then the update log.
        final String message = newVersion + updateInfo.version +
                "\n" + fileSize + formatSize(updateInfo.target_size) + "\n" + updateContent + "\n" + updateInfo.updateLog;

        // With no package on disk, the agent is switched to auto popup with the silent listener
        // and starts a background download. UpdateDownloadListener keeps this message, so the
        // prompt shown when the download ends reads the same.
        if (file == null) {
            UmengUpdateAgent.setUpdateAutoPopup(true);
            UmengUpdateAgent.setUpdateListener(createUpdateListener());
            UmengUpdateAgent.silentUpdate(AccountManager.currentContext);
            UmengUpdateAgent.setDownloadListener(new UpdateDownloadListener(message));
        }
        else {
            // file exists, just prompt
            Logger.info(TAG, "new version is downloaded.");
            // A failure to show the dialog is logged and clears updateInProgress. The caller never sees it.
            try {
                // Install prompt: the positive button gets the file to install, and the negative
                // one defers.
                new CustomDialogBuilder(AccountManager.currentContext)
                        .setTitle(R.string.dialog_find_new_version)
                        .setMessage(message)
                        .setPositiveButton(R.string.dialog_update_version_now, new UpdateInstallNowListener(file))
                        .setNegativeButton(R.string.dialog_update_version_later, new UpdateLaterListener())
                        .create()
                        .show();
            } catch (Exception ex) {
                Logger.error(TAG, "error happened during show install dialog.");
                AccountManager.updateInProgress = false;
            }
        }
    }

    /**
     * Same lookup and message as showUpdateDialog. When nothing is downloaded yet, though, the
     * user is asked before any download starts, and the download-now button carries the whole
     * UpdateResponse.
     */
    public static void showDownloadDialog(UpdateResponse updateInfo) {
        File file = null;
        try {
            file = UmengUpdateAgent.downloadedFile(AccountManager.currentContext, updateInfo);
        } catch (Exception e) {
            Logger.debug(TAG, "get downloadedFile fail", e);
            AccountManager.updateInProgress = false;
            return;
        }

        String newVersion = WadoApplication.appContext.getString(R.string.dialog_new_version_number);
        String fileSize = WadoApplication.appContext.getString(R.string.dialog_new_version_packege_size);
        String updateContent = WadoApplication.appContext.getString(R.string.dialog_new_version_update_content);
        final String message = newVersion + updateInfo.version +
                "\n" + fileSize + formatSize(updateInfo.target_size) + "\n" + updateContent + "\n" + updateInfo.updateLog;

        Logger.info(TAG, "download file : " + file);
        if (file == null) {
            // Download prompt, shown only when the agent reports no file for this response.
            new CustomDialogBuilder(AccountManager.currentContext)
                    .setTitle(R.string.dialog_find_new_version)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_update_version_now, new DownloadNowClickListener(updateInfo))
                    .setNegativeButton(R.string.dialog_update_version_later, new DownloadLaterClickListener())
                    .create()
                    .show();
        }
        else {
            // file exists, just prompt
            Logger.info(TAG, "new version is downloaded.");

            try {
                // Package already on disk: the install-now listener receives the file, and a
                // failure to show this dialog is logged and clears updateInProgress.
                new CustomDialogBuilder(AccountManager.currentContext)
                        .setTitle(R.string.dialog_find_new_version)
                        .setMessage(message)
                        .setPositiveButton(R.string.dialog_update_version_now, new InstallNowClickListener(file))
                        .setNegativeButton(R.string.dialog_update_version_later, new InstallLaterClickListener())
                        .create()
                        .show();
            } catch (Exception ex) {
                Logger.error(TAG, "error happened during show install dialog.");
                AccountManager.updateInProgress = false;
            }
        }
    }
}
