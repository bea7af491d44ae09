/*
 * Drives one android.hardware.Camera for the capture screen. bindSurfaceView installs a GL
 * renderer and posts startPreview to the main looper, which opens cameraId and sends the preview
 * to an offscreen SurfaceTexture. takePictures runs a burst as a chain of takeNext calls: each one
 * asks for a JPEG, store decodes, crops and saves it, and the next step is posted BURST_INTERVAL
 * ms later until none are left and the callback gets both lists. The started, previewing and
 * capturing flags tie these steps together, and release cancels a pending step and frees the
 * camera; switchCamera is release followed by startPreview.
 */
package com.belratro.wado.ui.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import device.CameraFrames;

/**
 * The camera of the camera screen (android.hardware.Camera): preview, switching lenses, and a
 * burst of pictures for one block, each saved as a JPEG in CacheDir together with a square crop.
 * The preview starts once the surface is bound. The GL surface only clears to black; live
 * filtering of the preview is not done. A picture the camera gives no data for (or every picture,
 * when the device has no camera) is a generated frame (device.CameraFrames).
 */
class CameraController {

    private static final String TAG = CameraController.class.getSimpleName();

    /**
     * Time between the pictures of a burst, in ms.
     */
    private static final long BURST_INTERVAL = 100;

    private final int screenWidth;

    private final int screenHeight;

    private final CameraCallback callback;

    /**
     * The deferred startPreview and every delayed burst step are posted here, so those run on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Camera camera;

    /**
     * Created once and kept across switchCamera, since release frees only the camera; the preview
     * is sent here, not to the GL view.
     */
    private SurfaceTexture previewTexture;

    private GLSurfaceView surfaceView;

    /**
     * Starts on the back lens; switchCamera toggles between back and front.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * True only after camera.startPreview succeeded; while it is false, takeNext substitutes a
     * generated frame instead of asking the camera.
     */
    private boolean previewing;

    /**
     * Set while the screen wants a preview, whether or not the device gave a camera.
     */
    private boolean started;

    /**
     * Held for the whole burst, which keeps isReady false so the screen does not start a second
     * burst.
     */
    private boolean capturing;

    /**
     * The next step of the burst under way, waiting on the handler.
     */
    private Runnable nextShot;

    /**
     * Fraction of the spare height that lies above the square crop: 0 crops at the top, 0.5
     * centres it, 1 crops at the bottom.
     */
    private float previewOffset;

    private int captureMode;

    CameraController(int screenWidth, int screenHeight, CameraCallback callback) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.callback = callback;
    }

    void bindSurfaceView(GLSurfaceView view) {
        surfaceView = view;
        // The ES 2.0 context must be requested before setRenderer, and setRenderMode only after
        // it, or GLSurfaceView throws.
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                GLES20.glClearColor(0f, 0f, 0f, 1f);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
        });
        // The surface is drawn only when requestRender is called, which startPreview does after
        // each attempt.
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Posted rather than called, so the camera opens after the current main-thread work, with
        // surfaceView already set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                startPreview();
            }
        });
    }

    /**
     * The preview's height over its width (the camera's frames are landscape, shown upright).
     */
    float getPreviewRatio() {
        if (camera != null) {
            try {
                Camera.Size size = camera.getParameters().getPreviewSize();
                // Preview sizes are landscape whatever the device orientation, so longer over
                // shorter gives, e.g., 1.333 for 1280 x 960 or 1.778 for 1920 x 1080.
                return (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            } catch (RuntimeException e) {
                Logger.error(TAG, "no preview size", e);
            }
        }
        // Used when no camera is open or its parameters cannot be read; generated frames take
        // their height from this value too.
        return 4f / 3f;
    }

    /**
     * How far (0..1) the preview is shifted up in its square, which the crop follows.
     */
    void setPreviewOffset(float offset) {
        previewOffset = offset;
    }

    void setCaptureMode(int mode) {
        captureMode = mode;
    }

    boolean isReady() {
        // False before startPreview, after stopPreview or release, and during a burst; once
        // started, a device without a camera still counts as ready.
        return started && !capturing;
    }

    void startPreview() {
        // Set before anything can fail, so a failed open still counts as started and bursts fall
        // back to generated frames.
        started = true;
        try {
            // An open camera is reused; a new one is opened only after release has cleared the
            // field.
            if (camera == null) {
                camera = Camera.open(cameraId);
            }
            if (previewTexture == null) {
                previewTexture = new SurfaceTexture(0);
            }
            camera.setPreviewTexture(previewTexture);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            Logger.error(TAG, "cannot start the camera", e);
            previewing = false;
        }
        // Asks the black GL surface to redraw, since it renders only on request.
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    /**
     * Keeps the camera open so that startPreview can resume without reopening it; only release
     * frees the camera.
     */
    void stopPreview() {
        started = false;
        if (camera != null && previewing) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Logger.error(TAG, "cannot stop the preview", e);
            }
        }
        // Cleared even when there is no camera, so takeNext stops asking for pictures.
        previewing = false;
    }

    void switchCamera() {
        // With a single lens, nothing is released or reopened.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // Frees the current lens and cancels any pending shot before the other id is opened.
        release();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        startPreview();
    }

    /**
     * Takes count pictures, about maxSize pixels on the longer side; the callback gets them on
     * the main thread.
     */
    void takePictures(int count, int maxSize) {
        // Stays true until the last shot is reported, a store fails, or release runs.
        capturing = true;
        List<ImageItem> images = new ArrayList<>();
        List<ImageItem> cropped = new ArrayList<>();
        // A count of zero or less still takes one picture.
        takeNext(Math.max(1, count), maxSize, images, cropped);
    }

    private void takeNext(final int left, final int maxSize, final List<ImageItem> images,
                          final List<ImageItem> cropped) {
        // The chain ends here and both lists, in shot order, go to the callback.
        if (left == 0) {
            capturing = false;
            callback.onImagesCaptured(images, cropped);
            return;
        }
        Camera.PictureCallback jpeg = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                // A failed save ends the burst with two nulls; files stored by earlier shots of
                // the same burst are not reported.
                if (!store(data, maxSize, images, cropped)) {
                    capturing = false;
                    callback.onImagesCaptured(null, null);
                    return;
                }
                // The camera stops its preview after takePicture, so the preview is restarted
                // before the next shot.
                if (camera != null && previewing) {
                    try {
                        camera.startPreview();
                    } catch (RuntimeException e) {
                        Logger.error(TAG, "cannot restart the preview", e);
                    }
                }
                // Kept in nextShot so that release can cancel it; each BURST_INTERVAL gap is
                // counted from when the previous JPEG was stored, not from when it was requested.
                nextShot = new Runnable() {
                    @Override
                    public void run() {
                        takeNext(left - 1, maxSize, images, cropped);
                    }
                };
                handler.postDelayed(nextShot, BURST_INTERVAL);
            }
        };
        // With no live preview, or if takePicture throws, the callback runs directly with null
        // data; store then uses a generated frame and the burst goes on.
        if (camera != null && previewing) {
            try {
                camera.takePicture(null, null, jpeg);
                return;
            } catch (RuntimeException e) {
                Logger.error(TAG, "cannot take a picture", e);
            }
        }
        jpeg.onPictureTaken(null, null);
    }

    private boolean store(byte[] data, int maxSize, List<ImageItem> images, List<ImageItem> cropped) {
        Bitmap picture = null;
        if (data != null && data.length > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the JPEG's dimensions are read in this pass, so no full-size bitmap is
            // allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample until the longer side is at most twice maxSize: 4000 px with
            // maxSize 640 gives 4000 at sample 1, 2000 at 2 and 1000 at 4, which stops at sample
            // 4.
            while (Math.max(options.outWidth, options.outHeight) / sample > maxSize * 2) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            picture = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        if (picture == null) {
            // Missing or undecodable data is replaced by a frame maxSize wide and maxSize times
            // the preview ratio high, so it is portrait.
            picture = CameraFrames.next(maxSize, (int) (maxSize * getPreviewRatio()));
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        int top = (int) ((picture.getHeight() - side) * previewOffset);
        // Takes a square of the shorter side, centred horizontally; for a 960 x 1280 picture and
        // offset 0.25, side is 960 and top is (1280 - 960) * 0.25 = 80.
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, top, side, side);
        // Only the square is scaled down to maxSize; the full picture keeps its sampled size,
        // which can reach twice maxSize.
        if (side > maxSize) {
            square = Bitmap.createScaledBitmap(square, maxSize, maxSize, true);
        }
        // Both files are written before either list changes, so images and cropped always have the
        // same length.
        String path = save(picture);
        String squarePath = save(square);
        if (path == null || squarePath == null) {
            return false;
        }
        images.add(new ImageItem(path, picture));
        cropped.add(new ImageItem(squarePath, square));
        return true;
    }

    private static String save(Bitmap bitmap) {
        // A null file from CacheDir counts as a failed save.
        File file = CacheDir.newFile(CacheDir.TYPE_JPG);
        if (file == null) {
            return null;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // Quality 92; the stream is closed in finally even if compress throws, and any
                // exception makes the path null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (Exception e) {
            Logger.error(TAG, "cannot save a picture", e);
            return null;
        }
    }

    void release() {
        if (nextShot != null) {
            // Removing the posted step stops an unfinished burst before the camera goes away.
            handler.removeCallbacks(nextShot);
            nextShot = null;
        }
        // Cleared so that isReady can become true again after the next startPreview, even if a
        // burst was cut short.
        capturing = false;
        stopPreview();
        if (camera != null) {
            camera.release();
            // Set to null so that the next startPreview opens cameraId afresh.
            camera = null;
        }
    }
}
