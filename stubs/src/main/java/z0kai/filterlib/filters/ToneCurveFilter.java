/*
 * Stand-in for Z0Kai's filterlib (z0kai.filterlib): see BaseFilter.
 */
package z0kai.filterlib.filters;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A filter from a Photoshop curves file (.acv): a composite curve applied to every channel, then
 * a curve for red, green and blue each. Points are joined by straight lines.
 */
public class ToneCurveFilter extends BaseFilter {

    private int[][] tables = identityTables();

    /**
     * Reads the curves; the stream is not closed.
     */
    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        in.readShort(); // version
        int count = in.readShort();
        int[][] curves = new int[count][];
        for (int c = 0; c < count; c++) {
            int points = in.readShort();
            int[] ys = new int[points];
            int[] xs = new int[points];
            for (int p = 0; p < points; p++) {
                ys[p] = in.readShort();
                xs[p] = in.readShort();
            }
            curves[c] = table(xs, ys);
        }
        int[][] result = identityTables();
        for (int channel = 0; channel < 3; channel++) {
            for (int v = 0; v < 256; v++) {
                int value = count > 0 ? curves[0][v] : v;
                result[channel][v] = count > channel + 1 ? curves[channel + 1][value] : value;
            }
        }
        tables = result;
    }

    private static int[] table(int[] xs, int[] ys) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            int value = ys.length == 0 ? v : ys[ys.length - 1];
            if (ys.length > 0 && v <= xs[0]) {
                value = ys[0];
            } else {
                for (int p = 1; p < xs.length; p++) {
                    if (v <= xs[p]) {
                        int span = Math.max(1, xs[p] - xs[p - 1]);
                        value = ys[p - 1] + (ys[p] - ys[p - 1]) * (v - xs[p - 1]) / span;
                        break;
                    }
                }
            }
            table[v] = Math.max(0, Math.min(255, value));
        }
        return table;
    }

    private static int[][] identityTables() {
        int[][] tables = new int[3][256];
        for (int c = 0; c < 3; c++) {
            for (int v = 0; v < 256; v++) {
                tables[c][v] = v;
            }
        }
        return tables;
    }

    @Override
    protected int[][] mapChannels() {
        return tables;
    }
}
