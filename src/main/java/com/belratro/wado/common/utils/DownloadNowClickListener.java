/*
 * Dialog button handler that clears the shared update-in-progress flag and starts the offered
 * download in the current context.
 */
package com.belratro.wado.common.utils;

import android.content.DialogInterface;

import com.belratro.wado.AccountManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

/**
 * Downloads the new version the user was asked about.
 */
final class DownloadNowClickListener implements DialogInterface.OnClickListener {

    private final UpdateResponse response;

    /**
     * Keeps the response from the update check, which is what tells startDownload the version to
     * fetch.
     */
    DownloadNowClickListener(UpdateResponse response) {
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountManager.updateInProgress = false;
        UmengUpdateAgent.startDownload(AccountManager.currentContext, response);
    }
}
