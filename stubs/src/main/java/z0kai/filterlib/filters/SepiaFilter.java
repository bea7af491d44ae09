/*
 * Stand-in for Z0Kai's filterlib (z0kai.filterlib): see BaseFilter.
 */
package z0kai.filterlib.filters;

import android.graphics.ColorMatrix;

/**
 * The brown tone of old photographs.
 */
public class SepiaFilter extends BaseFilter {

    @Override
    protected ColorMatrix colorMatrix() {
        return new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
