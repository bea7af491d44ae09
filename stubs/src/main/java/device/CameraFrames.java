/*
 * Stand-in for the device camera's pictures: the host (Robolectric's shadow camera) takes no real
 * pictures, so a picture the camera gives no data for is this generated solid-colour frame.
 */
package device;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class CameraFrames {

    private static int count;

    private CameraFrames() {
    }

    /**
     * A width x height frame of one colour; each call takes the next of a few colours, so that
     * the frames of a burst differ.
     */
    public static synchronized Bitmap next(int width, int height) {
        int[] colours = {Color.rgb(0x42, 0x85, 0xF4), Color.rgb(0x34, 0xA8, 0x53), Color.rgb(0xFB, 0xBC, 0x05),
                Color.rgb(0xEA, 0x43, 0x35)};
        Bitmap frame = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        frame.eraseColor(colours[count++ % colours.length]);
        return frame;
    }
}
