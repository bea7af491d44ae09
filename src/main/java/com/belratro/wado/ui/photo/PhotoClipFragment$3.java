package com.belratro.wado.ui.photo;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;

class PhotoClipFragment$3 implements RippleCompleteListener
{
   final PhotoClipFragment host;

   PhotoClipFragment$3(PhotoClipFragment fragment) {
        host = fragment;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The global double-click guard stops one press from starting two clip operations.
        if (!ClickUtils.isFastClick()) {
            // fromClass is passed through unchanged and may be null.
            host.presenter.clipPhoto(host.mClipView, host.getActivity(), host.fromClass);
        }
    }
}
