package com.belratro.wado.ui.publish;

import com.belratro.wado.common.utils.AnalyticsUtils;

import rx.functions.Func1;

/**
 * Counts a saved picture by its type (5 animated, 6 still) and passes its path on.
 */
class PhotoSaveTypeStep implements Func1<String, String> {

    final PhotoPublishFragment fragment;

    final int type;

    PhotoSaveTypeStep(PhotoPublishFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public String call(String path) {
        AnalyticsUtils.onEvent("savePhotoCount", "saveType", type == 5 ? "动图" : "静图");
        return path;
    }
}
