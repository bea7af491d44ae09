/**
 * Stand-in for the Easemob chat SDK's file places: where chat images are kept on this device (see
 * README, "Stand-ins").
 */

package com.easemob.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The chat image folder on external storage, made when missing.
     */
    public File getImagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "wado/chat/image");
        dir.mkdirs();
        return dir;
    }

    /**
     * The voice recording folder on external storage, made when missing.
     */
    public File getVoicePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "wado/chat/voice");
        dir.mkdirs();
        return dir;
    }
}
