/*
 * Stand-in for Z0Kai's filterlib (z0kai.filterlib): see BaseFilter.
 */
package z0kai.filterlib.filters;

import android.graphics.ColorMatrix;

/**
 * The look of colour film: less saturated, warmer and with lifted blacks.
 */
public class FilmFilter extends BaseFilter {

    @Override
    protected ColorMatrix colorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.7f);
        matrix.postConcat(new ColorMatrix(new float[]{
                0.9f, 0, 0, 0, 30,
                0, 0.88f, 0, 0, 22,
                0, 0, 0.8f, 0, 18,
                0, 0, 0, 1, 0}));
        return matrix;
    }
}
