package com.belratro.wado.ui.discover;

import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;

class SpecialEventDetailFragment$5 implements RippleCompleteListener {
    final SpecialEventDetailFragment fragment;
    
    SpecialEventDetailFragment$5(SpecialEventDetailFragment specialeventdetailfragment) {
        this.fragment = specialeventdetailfragment;
    }

    @Override
    public void onComplete(RippleView ripplewidget) {
        // Goes through onClick so the join action shares its throttle.
        fragment.onClick(fragment.mEventRunningRipple);
    }
}
