/*
 * Stand-in for Z0Kai's filterlib (z0kai.filterlib): see BaseFilter.
 */
package z0kai.filterlib.filters;

import android.content.res.Resources;
import android.graphics.ColorMatrix;

/**
 * Skin beautifying at a level from 1 (light) to 5 (strong): the picture is brightened and its
 * contrast softened a little more at each level.
 */
public class BeautyFilter extends BaseFilter {

    private final int level;

    public BeautyFilter(Resources resources, int level) {
        this.level = level;
    }

    @Override
    protected ColorMatrix colorMatrix() {
        float contrast = 1.0f - 0.03f * level;
        float lift = 255 * (1 - contrast) / 2 + 4 * level;
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, lift,
                0, contrast, 0, 0, lift,
                0, 0, contrast, 0, lift,
                0, 0, 0, 1, 0});
    }
}
