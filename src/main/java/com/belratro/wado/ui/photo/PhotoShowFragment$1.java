package com.belratro.wado.ui.photo;

import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;

class PhotoShowFragment$1 implements RippleCompleteListener {
    final PhotoShowFragment host;

    PhotoShowFragment$1(PhotoShowFragment fragment) {
        host = fragment;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The per-view fast-click guard drops repeated taps, so one press saves once.
        if (!ClickUtils.isFastClick(rippleView.getId())) {
            // The save guide is closed before saving.
            host.dismissSaveGuide();
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "大图查看_保存本地");
            // Saves the photo on screen using the fragment's context.
            host.presenter.savePhoto(host.mPhotoShowZone.getCurrentItem(), host.getContext());
        }
    }
}
