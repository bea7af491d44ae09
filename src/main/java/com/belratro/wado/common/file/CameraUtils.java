package com.belratro.wado.common.file;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Which camera the app records with, and how its pictures are turned.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * The front camera, the one a user films themself with; the first camera when there is none.
     */
    public static int getCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The degrees a recording of camera cameraId must be turned to stand upright on activity's
     * screen.
     */
    public static int getOrientationHint(int cameraId, Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
