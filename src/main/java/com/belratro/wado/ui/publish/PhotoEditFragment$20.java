package com.belratro.wado.ui.publish;

import java.io.File;

import rx.functions.Func1;

/**
 * Lets through only a path of a file that exists.
 */
class PhotoEditFragment$20 implements Func1<String, Boolean> {
    final PhotoEditFragment fragment;

    PhotoEditFragment$20(PhotoEditFragment this$0) {
        fragment = this$0;
    }

    @Override
    public Boolean call(String path) {
        return path != null && new File(path).isFile();
    }
}
