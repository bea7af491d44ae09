package com.belratro.wado.common.utils;

import android.content.DialogInterface;

import com.belratro.wado.AccountManager;

/**
 * Leaves a version downloaded in the background for later.
 */
final class DownloadLaterDismissListener implements DialogInterface.OnClickListener {

    DownloadLaterDismissListener(UpdateDownloadListener owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountManager.updateInProgress = false;
    }
}
