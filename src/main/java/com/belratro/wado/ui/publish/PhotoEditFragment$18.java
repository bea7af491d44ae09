package com.belratro.wado.ui.publish;

import rx.Observable;
import rx.functions.Func1;

/**
 * Decodes a block's picture at the overlay's picture size.
 */
class PhotoEditFragment$18 implements Func1<ImageItem, Observable<ImageItem>> {
    final PhotoEditFragment fragment;

    final int maxSize;

    PhotoEditFragment$18(PhotoEditFragment this$0) {
        fragment = this$0;
        maxSize = this$0.mCameraOverlayView.getMaxImageSize();
    }

    @Override
    public Observable<ImageItem> call(ImageItem item) {
        try {
            return Observable.just(item.load(maxSize));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
