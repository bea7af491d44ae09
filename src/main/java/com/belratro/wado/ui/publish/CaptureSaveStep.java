package com.belratro.wado.ui.publish;

import rx.Observable;
import rx.functions.Func1;

/**
 * Saves the composition once every block is filled; an incomplete one gives no path (null). The
 * sequence asks once a block, and the composition is saved only the first time.
 */
class CaptureSaveStep implements Func1<Boolean, Observable<String>> {
    final PhotoEditFragment fragment;

    private Observable<String> saving;

    CaptureSaveStep(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<String> call(Boolean complete) {
        if (!complete) {
            return Observable.just(null);
        }
        if (saving == null) {
            saving = fragment.mCameraOverlayView.saveToFile().onErrorReturn(new Func1<Throwable, String>() {
                @Override
                public String call(Throwable throwable) {
                    return null;
                }
            }).cache();
        }
        return saving;
    }
}
