package com.belratro.wado.common.image;

/**
 * Tells GIF pictures by their address.
 */
public final class GifUtils {

    private GifUtils() {
    }

    /**
     * True when the path or url names a .gif file, whatever follows the extension (a query).
     */
    public static boolean isGif(String path) {
        return path != null && path.toLowerCase().matches(".*\\.gif([?#].*)?");
    }
}
