package com.belratro.wado.ui.publish;

import rx.functions.Func1;

/**
 * First step of the capture sequence: block index i. The stickers lose their selection before
 * the first block, so that none is saved with its frame.
 */
class PhotoEditFragment$25 implements Func1<Integer, Integer> {
    final PhotoEditFragment fragment;

    PhotoEditFragment$25(PhotoEditFragment this$0) {
        fragment = this$0;
    }

    @Override
    public Integer call(Integer index) {
        if (index == 0) {
            fragment.mCameraOverlayView.prepareForSave();
        }
        return index;
    }
}
