package com.belratro.wado.ui.photo;

import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;

/**
 * Cancel handler. Unlike confirm, it has no click guard.
 */
class PhotoClipFragment$2 implements RippleCompleteListener {
    final PhotoClipFragment host;

    PhotoClipFragment$2(PhotoClipFragment fragment) {
        host = fragment;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        host.getFragmentManager().popBackStack();
    }
}
