package com.belratro.wado.common.helper;

import android.graphics.PointF;

/**
 * The point of a work's image kept in view when a card crops it: the middle of its top edge, so
 * the top of a tall picture shows.
 */
public class ImageTransform extends PointF {

    public ImageTransform() {
        super(0.5f, 0f);
    }
}
