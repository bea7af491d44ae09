package com.belratro.wado.ui.publish;

import rx.functions.Func1;

/**
 * First step of the capture sequence: block index i. The stickers lose their selection before
 * the first block, so that none is saved with its frame.
 */
class CapturePrepareStep implements Func1<Integer, Integer> {
    final PhotoEditFragment fragment;

    CapturePrepareStep(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Integer call(Integer index) {
        if (index == 0) {
            fragment.mCameraOverlayView.prepareForSave();
        }
        return index;
    }
}
