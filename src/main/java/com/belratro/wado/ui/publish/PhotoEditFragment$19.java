package com.belratro.wado.ui.publish;

import rx.functions.Func1;

/**
 * A path becomes the picture item of a block.
 */
class PhotoEditFragment$19 implements Func1<String, ImageItem> {
    final PhotoEditFragment fragment;

    PhotoEditFragment$19(PhotoEditFragment this$0) {
        fragment = this$0;
    }

    @Override
    public ImageItem call(String path) {
        return new ImageItem(path);
    }
}
