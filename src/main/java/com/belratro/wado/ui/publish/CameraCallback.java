package com.belratro.wado.ui.publish;

import java.util.List;

/**
 * Told of the pictures a CameraController took: as taken, and cropped square; null when taking
 * them failed.
 */
interface CameraCallback {

    void onImagesCaptured(List<ImageItem> images, List<ImageItem> croppedImages);
}
