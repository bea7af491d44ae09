package com.belratro.wado.ui.publish;

import rx.functions.Func1;

/**
 * A path becomes the picture item of a block.
 */
class PathToImageItem implements Func1<String, ImageItem> {
    final PhotoEditFragment fragment;

    PathToImageItem(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ImageItem call(String path) {
        return new ImageItem(path);
    }
}
