package com.belratro.wado.ui.publish;

import rx.Observable;
import rx.functions.Func1;

/**
 * Restores block i: the picture chosen for it in the album is loaded into it again.
 */
class PhotoEditFragment$26 implements Func1<Integer, Observable<Object>> {
    final PhotoEditFragment fragment;

    PhotoEditFragment$26(PhotoEditFragment this$0) {
        fragment = this$0;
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
