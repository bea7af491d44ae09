package com.belratro.wado.ui.discover;

import android.view.ViewTreeObserver;

class SpecialEventDetailFragment$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final SpecialEventDetailFragment fragment;
    
    SpecialEventDetailFragment$1(SpecialEventDetailFragment specialeventdetailfragment) {
        this.fragment = specialeventdetailfragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes the app bar height a one-time baseline, which later resizes
        // never overwrite.
        fragment.mAppBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.appBarHeight = fragment.mAppBarLayout.getHeight();
    }
}
