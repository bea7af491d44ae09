package com.belratro.wado.ui.publish;

import rx.functions.Func1;

/**
 * Tells whether block i of the composition is filled.
 */
class CaptureCompleteStep implements Func1<Integer, Boolean> {
    final PhotoEditFragment fragment;

    CaptureCompleteStep(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call(Integer index) {
        return fragment.mCameraOverlayView.isComplete();
    }
}
