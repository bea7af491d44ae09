/*
 * A dialog button handler that clears AccountManager.updateInProgress and then has
 * UmengUpdateAgent install the file passed in at construction, with AccountManager.currentContext
 * as the context.
 */
package com.belratro.wado.common.utils;

import android.content.DialogInterface;

import com.belratro.wado.AccountManager;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

/**
 * Installs a version that was downloaded in the background.
 */
final class UpdateInstallNowListener implements DialogInterface.OnClickListener {

    private final File file;

    UpdateInstallNowListener(File file) {
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountManager.updateInProgress = false;
        UmengUpdateAgent.startInstall(AccountManager.currentContext, file);
    }
}
