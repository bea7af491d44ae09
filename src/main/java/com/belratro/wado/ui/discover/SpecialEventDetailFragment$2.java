package com.belratro.wado.ui.discover;

import android.view.ViewTreeObserver;

import com.belratro.wado.common.helper.UiHelper;

class SpecialEventDetailFragment$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final SpecialEventDetailFragment fragment;
    
    SpecialEventDetailFragment$2(SpecialEventDetailFragment specialeventdetailfragment) {
        this.fragment = specialeventdetailfragment;
    }

    @Override
    public void onGlobalLayout() {
        // One-shot listener. It slides the app bar in from its first laid-out height.
        fragment.mAppBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        UiHelper.animateSlideUpFrom(fragment.mAppBarLayout, 500, fragment.mAppBarLayout.getHeight());
    }
}
