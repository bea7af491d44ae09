package com.belratro.wado.ui.discover;

import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;

class SpecialEventDetailFragment$6 implements RippleCompleteListener {
    final SpecialEventDetailFragment fragment;
    
    SpecialEventDetailFragment$6(SpecialEventDetailFragment specialeventdetailfragment) {
        this.fragment = specialeventdetailfragment;
    }

    @Override
    public void onComplete(RippleView ripplewidget) {
        // Goes through onClick so the view-mode toggle shares its throttle.
        fragment.onClick(fragment.mToolbarOptionRipple);
    }
}
