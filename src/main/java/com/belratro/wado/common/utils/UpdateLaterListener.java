/*
 * A dialog button handler whose only effect is clearing the shared AccountManager.updateInProgress
 * flag; nothing is installed.
 */
package com.belratro.wado.common.utils;

import android.content.DialogInterface;

import com.belratro.wado.AccountManager;

/**
 * Leaves a downloaded version for later.
 */
final class UpdateLaterListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountManager.updateInProgress = false;
    }
}
