package com.belratro.wado.ui.publish;

import rx.functions.Func1;

/**
 * Last step of the capture sequence: the saved path (or null) as the item the subscriber reads.
 */
class PhotoEditFragment$21 implements Func1<String, Object> {
    final PhotoEditFragment fragment;

    PhotoEditFragment$21(PhotoEditFragment this$0) {
        fragment = this$0;
    }

    @Override
    public Object call(String path) {
        return path;
    }
}
