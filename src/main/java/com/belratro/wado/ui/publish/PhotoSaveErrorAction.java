package com.belratro.wado.ui.publish;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.logger.Logger;
import com.wadoufdg.rthtjhc.R;

import rx.functions.Action1;

/**
 * Tells the user that the copy on the device could not be saved; the post itself goes on.
 */
class PhotoSaveErrorAction implements Action1<Throwable> {

    final PhotoPublishFragment fragment;

    PhotoSaveErrorAction(PhotoPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.error(PhotoPublishFragment.TAG, "saving the copy failed", throwable);
        fragment.showErrorToast(WadoApplication.appContext.getString(R.string.dialog_save_photo_fail));
    }
}
