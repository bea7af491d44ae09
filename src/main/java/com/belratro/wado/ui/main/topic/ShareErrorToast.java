/*
 * Runnable that shows a short share-failure toast with the application instance as context;
 * TopicShareCallback posts it to the UI thread on a share error.
 */
package com.belratro.wado.ui.main.topic;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;
import android.widget.Toast;

class ShareErrorToast implements Runnable {
    final TopicShareCallback callback;

    ShareErrorToast(TopicShareCallback callback) {
        this.callback = callback;
    }

    public void run() {
        MessageToast.makeText(WadoApplication.getInstance(), R.string.dialog_event_share_fail, Toast.LENGTH_SHORT).show();
    }
}
