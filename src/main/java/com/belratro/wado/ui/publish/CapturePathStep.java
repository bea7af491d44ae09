package com.belratro.wado.ui.publish;

import rx.functions.Func1;

/**
 * Last step of the capture sequence: the saved path (or null) as the item the subscriber reads.
 */
class CapturePathStep implements Func1<String, Object> {
    final PhotoEditFragment fragment;

    CapturePathStep(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(String path) {
        return path;
    }
}
