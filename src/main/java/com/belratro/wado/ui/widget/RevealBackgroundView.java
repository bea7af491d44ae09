/*
 * Draws a filled circle that grows from a tapped point until it covers the view, then fills the
 * whole view with the same paint. startFromLocation turns the screen point into view coordinates,
 * works out the final radius and runs an animator whose updates store the radius and redraw.
 * onDraw reads state, centre and radius to choose between the circle and the full rectangle. State
 * goes from not started to fill started to finished through changeState, which tells the listener
 * of each real change, and nothing is drawn before the first startFromLocation.
 */
package com.belratro.wado.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A background that opens as a growing circle from a point until it fills the view, telling a
 * listener when it starts and when it is done.
 */
public class RevealBackgroundView extends View {

    public static final int STATE_NOT_STARTED = 0;

    public static final int STATE_FILL_STARTED = 1;

    public static final int STATE_IN_FINISHED = 2;

    /**
     * Length of the grow animation in milliseconds.
     */
    private static final long FILL_TIME = 400;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int state = STATE_NOT_STARTED;

    private int centerX;

    private int centerY;

    private float radius;

    private OnStateChangeListener listener;

    public RevealBackgroundView(Context context) {
        super(context);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the reveal from a point on the screen ({x, y}).
     */
    public void startFromLocation(int[] tapLocationOnScreen) {
        int[] own = new int[2];
        getLocationOnScreen(own);
        // Subtracting the view's own screen position puts the centre in the view's coordinates,
        // which is what onDraw draws in.
        centerX = tapLocationOnScreen[0] - own[0];
        centerY = tapLocationOnScreen[1] - own[1];
        // The final radius reaches the farthest corner, so the circle covers the view when it
        // ends. In a 1080×1920 view with centre (200, 300) it is hypot(880, 1620), about 1843.6.
        float target = (float) Math.hypot(Math.max(centerX, getWidth() - centerX),
                Math.max(centerY, getHeight() - centerY));
        changeState(STATE_FILL_STARTED);
        ValueAnimator animator = ValueAnimator.ofFloat(0, target);
        animator.setDuration(FILL_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeState(STATE_IN_FINISHED);
            }
        });
        animator.start();
    }

    private void changeState(int state) {
        // A call with the current state is ignored, so the listener hears each change once.
        if (this.state != state) {
            this.state = state;
            invalidate();
            if (listener != null) {
                listener.onStateChange(state);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_IN_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        } else if (state == STATE_FILL_STARTED) {
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
        }
    }

    /**
     * Told of STATE_FILL_STARTED and STATE_IN_FINISHED.
     */
    public interface OnStateChangeListener {

        void onStateChange(int state);
    }
}
