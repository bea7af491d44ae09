/*
 * Receives download events from the Umeng agent for the silent download started by UpdateChecker.
 * Once a package arrives, it shows the install prompt with the message prepared there.
 */
package com.belratro.wado.common.utils;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.umeng.update.UmengDownloadListener;
import com.wadoufdg.rthtjhc.R;

final class UpdateDownloadListener implements UmengDownloadListener {

    /**
     * Prompt text fixed at construction and reused as given.
     */
    final String message;

    UpdateDownloadListener(String message) {
        this.message = message;
    }

    /**
     * Start and progress events need no action; only the end of the download matters.
     */
    @Override
    public void OnDownloadStart() {
    }

    @Override
    public void OnDownloadUpdate(int i) {
    }

    @Override
    public void OnDownloadEnd(int result, String file) {
        Logger.info(UpdateChecker.TAG, "OnDownloadEnd, file : " + file);
        // Any result other than 1, or a null or empty path, ends without a prompt.
        if (result != 1) {
            return;
        }

        if (file == null || file.equals("")) {
            return;
        }

        try {
            new CustomDialogBuilder(AccountManager.currentContext)
                    .setTitle(R.string.dialog_find_new_version)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_update_version_now, new DownloadInstallNowClickListener(this, file))
                    .setNegativeButton(R.string.dialog_update_version_later, new DownloadLaterDismissListener(this))
                    .create()
                    .show();
        } catch (Exception e) {
            // A failure to show the prompt is only logged here.
            Logger.debug(UpdateChecker.TAG, "error happened during show update dialog", e);
        }
    }
}
