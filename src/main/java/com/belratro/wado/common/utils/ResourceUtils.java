package com.belratro.wado.common.utils;

/**
 * Measures text as the app limits it: a CJK or other wide character counts as two, any other as
 * one.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getTextLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }
}
