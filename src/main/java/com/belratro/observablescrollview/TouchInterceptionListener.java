package com.belratro.observablescrollview;

import android.view.MotionEvent;

/**
 * Receives the vertical drags that a TouchInterceptionFrameLayout takes from its children.
 */
public interface TouchInterceptionListener {

    void onDownMotionEvent(MotionEvent ev);

    /**
     * The finger moved by diffX, diffY since the drag began.
     */
    void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY);

    /**
     * The drag ended; scrollState is the direction it last moved in.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);

    /**
     * True when the children should still get the drag while the listener moves things with it.
     */
    boolean shouldMoveTogether();
}
