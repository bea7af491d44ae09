package com.belratro.wado.ui.discover;

import android.view.ViewTreeObserver;

class SpecialEventDetailFragment$3 implements ViewTreeObserver.OnGlobalLayoutListener {
    final SpecialEventDetailFragment fragment;
    
    SpecialEventDetailFragment$3(SpecialEventDetailFragment specialeventdetailfragment) {
        this.fragment = specialeventdetailfragment;
    }

    @Override
    public void onGlobalLayout() {
        // One-shot listener. toggleDescription subtracts this collapsed height from the measured
        // content height.
        fragment.mEventDescription.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.descriptionHeight = fragment.mEventDescription.getHeight();
    }
}
