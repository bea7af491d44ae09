package com.belratro.wado.common.helper;

import com.belratro.wado.WadoApplication;

/**
 * Converts density-independent pixels to pixels on this screen.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * WadoApplication.appContext.getResources().getDisplayMetrics().density);
    }
}
