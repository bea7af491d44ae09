package com.belratro.wado.ui.discover;

import android.view.ViewTreeObserver;

class SpecialEventDetailFragment$4 implements ViewTreeObserver.OnGlobalLayoutListener {
    final SpecialEventDetailFragment fragment;
    
    SpecialEventDetailFragment$4(SpecialEventDetailFragment specialeventdetailfragment) {
        this.fragment = specialeventdetailfragment;
    }

    @Override
    public void onGlobalLayout() {
        // One-shot listener. It records the collapsed toolbar height that collapsing restores.
        fragment.mToolbarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.toolbarHeight = fragment.mToolbarLayout.getHeight();
    }
}
