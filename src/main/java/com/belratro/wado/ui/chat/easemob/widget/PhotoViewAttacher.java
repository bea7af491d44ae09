package com.belratro.wado.ui.chat.easemob.widget;

import android.view.View;

/**
 * What a PhotoView tells about touches on its picture.
 */
public class PhotoViewAttacher {

    /**
     * Told of a tap on the picture, at x and y as fractions of the view's width and height.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
