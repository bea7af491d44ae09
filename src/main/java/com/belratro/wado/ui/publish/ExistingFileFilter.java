package com.belratro.wado.ui.publish;

import java.io.File;

import rx.functions.Func1;

/**
 * Lets through only a path of a file that exists.
 */
class ExistingFileFilter implements Func1<String, Boolean> {
    final PhotoEditFragment fragment;

    ExistingFileFilter(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call(String path) {
        return path != null && new File(path).isFile();
    }
}
