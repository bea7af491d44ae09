package com.belratro.wado.common.Bus.data.photo;

import android.graphics.Bitmap;

/**
 * A photo found (picture) or clipped (clipPath) for the page named by tag.
 */
public class PhotoPickEvent {

    public boolean findFailed;

    public boolean clipFailed;

    public Bitmap picture;

    public String clipPath;

    public String tag;
}
