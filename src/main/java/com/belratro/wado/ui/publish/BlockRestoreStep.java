package com.belratro.wado.ui.publish;

import rx.Observable;
import rx.functions.Func1;

/**
 * Restores block i: the picture chosen for it in the album is loaded into it again.
 */
class BlockRestoreStep implements Func1<Integer, Observable<Object>> {
    final PhotoEditFragment fragment;

    BlockRestoreStep(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<Object> call(Integer index) {
        String path = fragment.pathsByIndex.get(index);
        if (path == null) {
            return Observable.empty();
        }
        try {
            ImageItem item = new ImageItem(path).load(fragment.mCameraOverlayView.getMaxImageSize());
            return Observable.<Object>just(item);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
