/*
 * Turns single taps on an ImageView into OnPhotoTapListener calls with the tap position scaled to
 * the view's size. onTouchEvent feeds every event to a GestureDetector, and its callbacks read the
 * listener stored by setOnPhotoTapListener.
 */
package com.belratro.wado.ui.chat.easemob.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view that tells a listener where its picture was tapped.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;

    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the rest of the
                // gesture keeps coming to the detector; without it no tap would be confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The size check avoids dividing by zero before layout. Example: a tap at (150,
                // 50) in a 300 x 200 view reports 0.5 and 0.25.
                if (photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    photoTapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector leaves unhandled still get ImageView's own touch handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
