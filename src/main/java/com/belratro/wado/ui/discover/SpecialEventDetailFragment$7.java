package com.belratro.wado.ui.discover;

import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;

class SpecialEventDetailFragment$7 implements RippleCompleteListener {
    final SpecialEventDetailFragment fragment;
    
    SpecialEventDetailFragment$7(SpecialEventDetailFragment specialeventdetailfragment) {
        this.fragment = specialeventdetailfragment;
    }

    @Override
    public void onComplete(RippleView ripplewidget) {
        // Goes through onClick so going back shares its throttle.
        fragment.onClick(fragment.mToolbarBackRipple);
    }
}
