package com.belratro.wado.ui.publish;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves the camera header (and the album grid with it) to each value of the header animation.
 */
class HeaderOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    final PhotoEditFragment fragment;

    HeaderOffsetListener(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fragment.updateHeader((Float) animation.getAnimatedValue());
    }
}
