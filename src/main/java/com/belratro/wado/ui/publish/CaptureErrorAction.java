/*
 * Handles a failed save on the capture path. It logs the throwable with its message, shows the
 * camera_save_fail toast through the application context, and closes the owning fragment's waiting
 * window, which startCapture opened before saving.
 */
package com.belratro.wado.ui.publish;

import android.widget.Toast;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

import rx.functions.Action1;

class CaptureErrorAction
        implements Action1<Throwable> {
    final PhotoEditFragment owner;

    CaptureErrorAction(PhotoEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.error("", throwable.getMessage(), throwable);
        MessageToast.makeText(WadoApplication.appContext, R.string.camera_save_fail, Toast.LENGTH_SHORT).show();
        owner.hideWaiting();
    }
}
