package com.belratro.wado.common.utils;

import com.wadoufdg.rthtjhc.R;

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

    /**
     * The words a list shows for an image (PK) reply, picked from a few by the reply's id, so one
     * reply always reads the same.
     */
    public static int getReplyTextRes(long replyId) {
        int[] texts = {R.string.reply_image_text_0, R.string.reply_image_text_1, R.string.reply_image_text_2};
        return texts[(int) (Math.abs(replyId) % texts.length)];
    }
}
