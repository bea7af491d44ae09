/*
 * Stand-in for Z0Kai's filterlib (z0kai.filterlib): see BaseFilter.
 */
package z0kai.filterlib.filters;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * Black and white, slightly raised in contrast.
 */
public class InkwellFilter extends BaseFilter {

    public InkwellFilter(Context context) {
    }

    @Override
    protected ColorMatrix colorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix contrast = new ColorMatrix(new float[]{
                1.15f, 0, 0, 0, -19,
                0, 1.15f, 0, 0, -19,
                0, 0, 1.15f, 0, -19,
                0, 0, 0, 1, 0});
        matrix.postConcat(contrast);
        return matrix;
    }
}
