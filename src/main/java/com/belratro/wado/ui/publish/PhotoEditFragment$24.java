package com.belratro.wado.ui.publish;

import rx.functions.Func1;

/**
 * Tells whether block i of the composition is filled.
 */
class PhotoEditFragment$24 implements Func1<Integer, Boolean> {
    final PhotoEditFragment fragment;

    PhotoEditFragment$24(PhotoEditFragment this$0) {
        fragment = this$0;
    }

    @Override
    public Boolean call(Integer index) {
        return fragment.mCameraOverlayView.isComplete();
    }
}
