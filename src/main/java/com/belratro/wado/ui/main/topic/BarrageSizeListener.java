/*
 * Sizes the barrage view to the topic image area once layout has run: on a global layout pass it
 * copies mTopicImageLayout's measured height into mBarrageScreen's RelativeLayout params.
 */
package com.belratro.wado.ui.main.topic;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class BarrageSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TopicDetailFragment fragment;

    BarrageSizeListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onGlobalLayout() {
        if (this.fragment.mMainLayout != null) {
            // Unregistering first makes this run once; while mMainLayout is null the listener
            // stays attached and waits for a later pass.
            this.fragment.mMainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) this.fragment.mBarrageScreen.getLayoutParams();
            para.height = this.fragment.mTopicImageLayout.getMeasuredHeight();
            this.fragment.mBarrageScreen.setLayoutParams(para);
        }
    }
}
