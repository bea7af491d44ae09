/*
 * Wraps the decoding of each block's picture as a flatMap step: a one-item Observable of the same
 * item, now with its bitmap, or an error Observable when decoding throws.
 */
package com.belratro.wado.ui.publish;

import rx.Observable;
import rx.functions.Func1;

/**
 * Decodes a block's picture at the overlay's picture size.
 */
class ImageItemLoadStep implements Func1<ImageItem, Observable<ImageItem>> {
    final PhotoEditFragment fragment;

    final int maxSize;

    ImageItemLoadStep(PhotoEditFragment fragment) {
        this.fragment = fragment;
        // Read once, when the step is built, so a later change of the overlay's size does not
        // reach this step.
        maxSize = fragment.mCameraOverlayView.getMaxImageSize();
    }

    @Override
    public Observable<ImageItem> call(ImageItem item) {
        try {
            return Observable.just(item.load(maxSize));
        } catch (Exception e) {
            // Catching here turns a failed decode into onError on this item's stream rather than
            // an exception thrown out of the mapping.
            return Observable.error(e);
        }
    }
}
