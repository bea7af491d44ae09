package com.belratro.wado.common.utils;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Answers the update check made at start: on Wi-Fi a new version is fetched in the background,
 * elsewhere the user is asked first.
 */
final class AutoUpdateListener implements UmengUpdateListener {

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        // Status 0 means a newer version exists.
        if (status != 0 || response == null || AccountManager.updateInProgress) {
            return;
        }
        AccountManager.updateInProgress = true;
        if (WadoApplication.getNetworkType() == 1) {
            UpdateChecker.showUpdateDialog(response);
        } else {
            UpdateChecker.showDownloadDialog(response);
        }
    }
}
