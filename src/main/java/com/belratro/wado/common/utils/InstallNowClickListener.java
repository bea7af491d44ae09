/*
 * A dialog button handler that ends the update flow by clearing AccountManager.updateInProgress,
 * then asks UmengUpdateAgent to install the file given at construction, using
 * AccountManager.currentContext.
 */
package com.belratro.wado.common.utils;

import android.content.DialogInterface;

import com.belratro.wado.AccountManager;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

/**
 * Installs a downloaded version the user was asked about.
 */
final class InstallNowClickListener implements DialogInterface.OnClickListener {

    private final File file;

    InstallNowClickListener(File file) {
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountManager.updateInProgress = false;
        UmengUpdateAgent.startInstall(AccountManager.currentContext, file);
    }
}
