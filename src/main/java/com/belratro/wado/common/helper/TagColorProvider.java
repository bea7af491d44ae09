package com.belratro.wado.common.helper;

import com.wadoufdg.rthtjhc.R;

/**
 * Hands out the background colours of tag letter icons in turn.
 */
public final class TagColorProvider {

    private static final int[] COLORS = {
            R.drawable.mgr_tag_color_1, R.drawable.mgr_tag_color_2, R.drawable.mgr_tag_color_3,
            R.drawable.mgr_tag_color_4, R.drawable.mgr_tag_color_5, R.drawable.mgr_tag_color_6};

    private static int next;

    private TagColorProvider() {
    }

    /**
     * The next colour's drawable id, starting over after the last one.
     */
    public static synchronized int nextColor() {
        int color = COLORS[next];
        next = (next + 1) % COLORS.length;
        return color;
    }
}
