package com.belratro.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout that takes vertical drags from its children and reports them to a
 * TouchInterceptionListener, so the drag can move views around it (a header, a list).
 */
public class TouchInterceptionFrameLayout extends FrameLayout {

    private TouchInterceptionListener listener;

    private final int touchSlop;

    private float initialX;

    private float initialY;

    private float lastY;

    private boolean intercepting;

    private ScrollState scrollState = ScrollState.STOP;

    public TouchInterceptionFrameLayout(Context context) {
        this(context, null);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollInterceptionListener(TouchInterceptionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                lastY = initialY;
                intercepting = false;
                scrollState = ScrollState.STOP;
                listener.onDownMotionEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = ev.getX() - initialX;
                float diffY = ev.getY() - initialY;
                // Only a drag that is mostly vertical and past the touch slop is taken, and only
                // when the listener moves things with it; else the children keep it.
                if (Math.abs(diffY) > touchSlop && Math.abs(diffY) > Math.abs(diffX)) {
                    intercepting = listener.shouldMoveTogether();
                }
                break;
            default:
                intercepting = false;
                break;
        }
        return intercepting;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null && intercepting) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (ev.getY() != lastY) {
                        scrollState = ev.getY() < lastY ? ScrollState.UP : ScrollState.DOWN;
                    }
                    lastY = ev.getY();
                    listener.onMoveMotionEvent(ev, ev.getX() - initialX, ev.getY() - initialY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    intercepting = false;
                    listener.onUpOrCancelMotionEvent(scrollState);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The drag was taken from the children; it is reported in dispatchTouchEvent.
        return listener != null || super.onTouchEvent(ev);
    }
}
