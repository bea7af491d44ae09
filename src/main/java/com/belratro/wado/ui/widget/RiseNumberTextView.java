/*
 * Shows an integer counting from 0 up to a set value, with a suffix after each step. The three
 * setters return the view so they can be chained, and start reads their values at the moment it is
 * called.
 */
package com.belratro.wado.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that counts up from 0 to its value: withNumber(n).setDuration(ms).setSuffix(s).start().
 */
public class RiseNumberTextView extends TextView {

    private int number;

    private long duration = 1000;

    private String suffix = "";

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        return this;
    }

    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public RiseNumberTextView setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public void start() {
        // A negative number counts down from 0, and each call to start makes a new animator.
        ValueAnimator animator = ValueAnimator.ofInt(0, number).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With number 50 and suffix "%", the text runs from "0%" up to "50%".
                setText(animation.getAnimatedValue() + suffix);
            }
        });
        animator.start();
    }
}
