/*
 * Converts dp to pixels by multiplying by the screen density and rounding, and gives the screen
 * size in pixels.
 */
package com.belratro.wado.common.helper;

import android.content.Context;

import com.belratro.wado.WadoApplication;

/**
 * Converts density-independent pixels to pixels on this screen.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dpToPx(float dp) {
        // At density 2.0, 50.6dp gives 101.2, which rounds to 101.
        return Math.round(dp * WadoApplication.appContext.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
