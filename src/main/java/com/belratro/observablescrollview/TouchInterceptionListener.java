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
     * True when a vertical drag is to move things with it: the drag is taken from the children.
     */
    boolean shouldMoveTogether();
}
