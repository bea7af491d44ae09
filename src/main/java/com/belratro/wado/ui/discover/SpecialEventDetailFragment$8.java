package com.belratro.wado.ui.discover;

import android.view.MotionEvent;
import android.view.View;

import com.belratro.wado.common.utils.AnalyticsUtils;
import com.wadoufdg.rthtjhc.R;

class SpecialEventDetailFragment$8 implements View.OnTouchListener {
    final SpecialEventDetailFragment fragment;
    
    SpecialEventDetailFragment$8(SpecialEventDetailFragment specialeventdetailfragment) {
        this.fragment = specialeventdetailfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Action 1 is ACTION_UP, so each tap toggles once. Returning false leaves the touch to the
        // WebView.
        if (view.getId() == R.id.event_description && motionevent.getAction() == 1) {
            fragment.toggleDescription();
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "\u53D1\u73B0_\u4E13\u9898\u6D3B\u52A8_\u6D3B\u52A8\u8BE6\u60C5_\u67E5\u770B\u66F4\u591A\u63CF\u8FF0");
        }
        return false;
    }
}
