/*
 * Stand-in for Z0Kai's filterlib (z0kai.filterlib), an OpenGL ES filter library that no registry
 * serves. Static filters really change a bitmap (on the CPU, through a colour matrix or a
 * per-channel lookup table); live camera filtering through GL is not done here: a filter handed to
 * the camera only records itself as the current one.
 */
package z0kai.filterlib.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A filter that leaves the picture as it is ("original"); subclasses change it. A filter is for
 * the camera unless setAsStatic() made it one for bitmaps.
 */
public class BaseFilter {

    private boolean isStatic;

    /**
     * Makes this a filter for still bitmaps rather than the camera's frames.
     */
    public BaseFilter setAsStatic() {
        isStatic = true;
        return this;
    }

    public boolean isStatic() {
        return isStatic;
    }

    /**
     * The colour matrix of this filter, or null when it works per channel (see {@link #mapChannels}).
     */
    protected ColorMatrix colorMatrix() {
        return null;
    }

    /**
     * Per-channel lookup tables (256 entries for red, green, blue), or null.
     */
    protected int[][] mapChannels() {
        return null;
    }

    /**
     * A new bitmap: source with this filter applied. source is left as it is.
     */
    public Bitmap filterBitmap(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        ColorMatrix matrix = colorMatrix();
        if (matrix != null) {
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(result).drawBitmap(source, 0, 0, paint);
        }
        int[][] tables = mapChannels();
        if (tables != null) {
            int width = result.getWidth();
            int height = result.getHeight();
            int[] pixels = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                pixels[i] = (p & 0xFF000000) | (tables[0][(p >> 16) & 0xFF] << 16)
                        | (tables[1][(p >> 8) & 0xFF] << 8) | tables[2][p & 0xFF];
            }
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return result;
    }
}
