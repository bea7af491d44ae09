/*
 * Dialog button handler that clears the shared update-in-progress flag and hands the downloaded
 * package file to the update agent to install.
 */
package com.belratro.wado.common.utils;

import android.content.DialogInterface;

import com.belratro.wado.AccountManager;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

/**
 * Installs the version whose background download just ended.
 */
final class DownloadInstallNowClickListener implements DialogInterface.OnClickListener {

    private final String file;

    DownloadInstallNowClickListener(UpdateDownloadListener owner, String file) {
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is cleared first so that a later update check, which AutoUpdateListener skips
        // while it is set, is not blocked.
        AccountManager.updateInProgress = false;
        UmengUpdateAgent.startInstall(AccountManager.currentContext, new File(file));
    }
}
