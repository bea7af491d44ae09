package com.belratro.wado.ui.photo.sticker;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frames of the stickers on the canvas, by the sticker's url, so that a sticker added twice
 * is decoded once.
 */
public class StickerCache {

    private final Map<String, List<Bitmap>> frames = new HashMap<>();

    public List<Bitmap> get(String url) {
        return frames.get(url);
    }

    public void put(String url, List<Bitmap> bitmaps) {
        frames.put(url, bitmaps);
    }

    public void remove(String url) {
        frames.remove(url);
    }
}
