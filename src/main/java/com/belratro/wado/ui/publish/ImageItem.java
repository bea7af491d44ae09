package com.belratro.wado.ui.publish;

import android.graphics.Bitmap;

import com.belratro.wado.common.helper.BitmapLoader;

/**
 * A picture of one block of the composition: its file, and once loaded its bitmap.
 */
public class ImageItem {

    private final String path;

    private Bitmap bitmap;

    public ImageItem(String path) {
        this.path = path;
    }

    public ImageItem(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Decodes the file at about maxSize pixels on its longer side, turned upright; this item.
     */
    public ImageItem load(int maxSize) throws Exception {
        bitmap = BitmapLoader.decodeSampled(path, maxSize * maxSize, true);
        return this;
    }
}
