package com.belratro.wado.ui.publish;

import android.os.Environment;

import com.belratro.wado.common.file.CacheDir;

import java.io.File;
import java.io.IOException;

import rx.functions.Func1;

/**
 * Copies a converted picture into the device's public Pictures/Wado folder, where the gallery and
 * other apps find it; gives the copy's path.
 */
class PhotoSaveStep implements Func1<String, String> {

    final PhotoPublishFragment fragment;

    PhotoSaveStep(PhotoPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String call(String path) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wado");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            // No public folder (no storage): the picture stays in the app's folder.
            return path;
        }
        File target = new File(dir, new File(path).getName());
        try {
            CacheDir.copy(path, target.getPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return target.getPath();
    }
}
