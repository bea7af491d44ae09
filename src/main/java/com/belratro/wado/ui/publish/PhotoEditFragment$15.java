package com.belratro.wado.ui.publish;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves the camera header (and the album grid with it) to each value of the header animation.
 */
class PhotoEditFragment$15 implements ValueAnimator.AnimatorUpdateListener {
    final PhotoEditFragment fragment;

    PhotoEditFragment$15(PhotoEditFragment this$0) {
        fragment = this$0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fragment.updateHeader((Float) animation.getAnimatedValue());
    }
}
