package com.belratro.wado.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that answers a tap with a ripple spreading from the touch point; when the ripple has
 * run, the listener is told.
 */
public class RippleView extends RelativeLayout {

    /**
     * The same listener under the name most screens use.
     */
    public interface OnRippleCompleteListener extends RippleCompleteListener {
    }

    public enum RippleType {
        SIMPLE, RECTANGLE
    }

    private static final int DURATION = 200;

    private static final int FRAME = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RippleCompleteListener listener;

    private RippleType rippleType = RippleType.SIMPLE;

    private float x;

    private float y;

    private int elapsed = -1;

    private boolean zooming;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            elapsed += FRAME;
            if (zooming) {
                // Grows to 103% halfway through the ripple and back.
                float scale = 1f + 0.03f * (1f - Math.abs(2f * elapsed / DURATION - 1f));
                setScaleX(scale);
                setScaleY(scale);
            }
            invalidate();
            if (elapsed < DURATION) {
                postDelayed(this, FRAME);
            } else {
                elapsed = -1;
                invalidate();
                if (listener != null) {
                    listener.onComplete(RippleView.this);
                }
            }
        }
    };

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(0x33000000);
    }

    public void setOnRippleCompleteListener(RippleCompleteListener listener) {
        this.listener = listener;
    }

    public void setRippleColor(int colorRes) {
        paint.setColor((getResources().getColor(colorRes) & 0x00FFFFFF) | 0x55000000);
    }

    /**
     * Whether the view swells a little while its ripple runs.
     */
    public void setZooming(boolean zooming) {
        this.zooming = zooming;
    }

    public void setRippleType(RippleType rippleType) {
        this.rippleType = rippleType;
    }

    /**
     * The time of the last lift that started a ripple: an inner ripple takes the tap from the
     * ripples around it.
     */
    private static long lastRippleUpTime = -1;

    /**
     * A tap anywhere in the view, on a child too, starts the ripple when the finger lifts, unless
     * a ripple inside it took the tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
        }
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && event.getEventTime() != lastRippleUpTime) {
            lastRippleUpTime = event.getEventTime();
            startRipple();
        }
        return handled;
    }

    /**
     * A click made without a touch (by code or accessibility) starts the ripple too.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        startRipple();
        return handled;
    }

    /**
     * Starts the ripple from the last touch point, or the centre; a ripple already running goes on.
     */
    private void startRipple() {
        if (elapsed < 0) {
            if (x == 0 && y == 0) {
                x = getWidth() / 2f;
                y = getHeight() / 2f;
            }
            elapsed = 0;
            post(frame);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (elapsed >= 0) {
            if (rippleType == RippleType.RECTANGLE) {
                paint.setAlpha(0x55 * (DURATION - elapsed) / DURATION);
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            } else {
                float radius = Math.max(getWidth(), getHeight()) * elapsed / (float) DURATION;
                canvas.drawCircle(x, y, radius, paint);
            }
        }
    }
}
