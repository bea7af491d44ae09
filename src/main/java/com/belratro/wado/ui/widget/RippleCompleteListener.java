package com.belratro.wado.ui.widget;

/**
 * Told when a RippleView's ripple has run after a tap.
 */
public interface RippleCompleteListener {

    void onComplete(RippleView rippleView);
}
