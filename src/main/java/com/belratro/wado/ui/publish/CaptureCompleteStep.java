package com.belratro.wado.ui.publish;

import rx.functions.Func1;

/**
 * Tells, at each block i, whether the whole composition is filled: CaptureSaveStep saves only a full one.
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
