/*
 * Records a short portrait video from the camera into a temporary MP4 file and returns the file's
 * path to the calling activity. onCreate sets up the surface and asks for camera and audio
 * permission. Once both are granted, openCamera picks a preview size and starts the preview, and
 * prepareRecorder configures a MediaRecorder on the unlocked camera. The record button runs
 * toggleRecording, which starts the recorder and the one-second timerTask, stops it early, or,
 * once finished, returns the path with RESULT_OK. The flags recording, finished and isActive, and
 * the recorder and camera fields, are shared by all of these paths. The back key and the error
 * paths end with RESULT_CANCELED.
 */
package com.belratro.wado.ui.data.videoauth;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.file.CameraUtils;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CustomerVideoRecorderActivity extends AppCompatActivity implements
        SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "CustomerVideoRecorderActivity";

    @BindView(R.id.cameraView)
    SurfaceView cameraView;
    @BindView(R.id.video_back)
    Button back;
    @BindView(R.id.video_auth_record_action)
    ImageButton videoAction;
    @BindView(R.id.video_auth_video_time)
    TextView videoTimer;

    /**
     * Stays empty until prepareRecorder creates the temp file. finishWithResult returns whatever
     * it holds, so it is a real path only once a recorder has been prepared.
     */
    private String videoFilePath = "";
    MediaRecorder mediaRecorder;
    Camera camera;
    /**
     * recording is true from a successful start() until a stop, and finished is set by either stop
     * path. toggleRecording reads both flags to choose its branch.
     */
    boolean recording = false;
    /**
     * Seconds since recording started. prepareRecorder resets it to 0, and only timerTask advances
     * it.
     */
    int elapsedSeconds;
    private SurfaceHolder surfaceHolder;
    boolean finished = false;

    //倒计时视频，
    boolean isActive = true;
    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity.
     * Its callback returns false, and the shown code only posts timerTask to it.
     */
    Handler timerHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * While isActive, the next run is posted before the counter moves. So after the sixth tick
     * stops the recording, one more run is still queued; it does nothing because isActive is now
     * false, which ends the chain.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (isActive) {
                timerHandler.postDelayed(this, 1000);
                elapsedSeconds++;
                try {
                    // Recording is cut here at six seconds, before the 10 second maximum duration
                    // set in prepareRecorder.
                    if (elapsedSeconds == 6) {
                        isActive = false;
                        finished = true;
                        recording = false;
                        // stop() finishes the MP4 file; recorder and camera are dropped once released.
                        try {
                            mediaRecorder.stop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            Logger.info(TAG, e.toString());
                            finishWithError("can not use camera");
                            return;
                        }
                        mediaRecorder.release();
                        mediaRecorder = null;
                        // lock() takes the camera back from MediaRecorder before the camera is
                        // released.
                        camera.lock();
                        camera.release();
                        camera = null;
                        MessageToast.makeText(CustomerVideoRecorderActivity.this, R.string.dialog_finish_video_record,
                                Toast.LENGTH_SHORT).show();
                        videoAction.setImageResource(R.drawable.video_finish);
                    }
                    // Shows the elapsed seconds padded to two digits, e.g. 6 becomes "06". If
                    // stop() failed, the method already returned above and this is skipped.
                    videoTimer.setText(getString(R.string.countdown, formatTwoDigits(elapsedSeconds)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Returns null only for a null list. Among the sizes whose width/height ratio is within 0.2 of
     * w/h, it keeps the one whose height is closest to h, and the first one wins ties. E.g. for
     * 320x240 (ratio 1.333), 1280x720 (ratio 1.778) is skipped, and 320x240 (height gap 0) beats
     * 640x480 (height gap 240).
     */
    private Camera.Size getOptimalPreviewSize(final List<Camera.Size> sizes, final int w, final int h) {
        final double ASPECT_TOLERANCE = 0.2;
        double targetRatio = (double) w / (double) h;
        if (sizes == null) {
            return null;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;
        for (final Camera.Size size : sizes) {
            final double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // No size fell within the ratio tolerance, so this falls back to the closest height
        // regardless of shape. An empty list still yields null.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (final Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }


    /**
     * Sets RESULT_CANCELED with the reason under "errorInfo" before finishing. The back key path
     * passes "cancel" as its reason.
     */
    private void finishWithError(String errorMessage) {
        Logger.info(TAG, "record fail. errorMgs:" + errorMessage);
        Intent intent = new Intent();
        intent.putExtra("errorInfo", errorMessage);
        setResult(Activity.RESULT_CANCELED, intent);
        this.finish();
        overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
    }

    /**
     * Left-pads single digits with a zero: 6 gives "06" and 12 stays "12". A negative value such
     * as -5 stays "-5", because its length is already 2.
     */
    private String formatTwoDigits(int seconds) {
        String text = "" + seconds;
        if (text.length() == 1) {
            text = "0" + text;
        }
        return text;
    }

    /**
     * When CAMERA and RECORD_AUDIO are both already granted, opens the camera after 300 ms.
     * Otherwise it requests both under code 1, which onRequestPermissionsResult matches. The
     * rationale branch shows a dialog first, and choosing cancel there leaves the camera unopened.
     */
    private void requestCameraPermission() {
        int writeGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (writeGranted == PackageManager.PERMISSION_GRANTED
                && audioGranted == PackageManager.PERMISSION_GRANTED) {
            // openCamera does not wait for surfaceCreated; this delay is all that separates it
            // from the surface setup in onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openCamera();
                }
            }, 300);
            return;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // We've denied the permission before.
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setMessage(R.string.permission_camera_launch_topic_request)
            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(CustomerVideoRecorderActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
                }  
            }).setNegativeButton(R.string.dialog_cancel, null)
            .create().show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    /**
     * Any failure here finishes the activity. A failed open or an IOException returns
     * RESULT_CANCELED with a reason, while other runtime errors show a toast and go through
     * releaseAndExit. The camera id comes from CameraUtils, the same source prepareRecorder uses
     * for the orientation hint.
     */
    final void openCamera() {
        // 打开相机
        try {
            camera = Camera.open(CameraUtils.getCameraId());
        } catch (Exception e) {
            finishWithError("can not open camera");
            return;
        }
        try {
            ViewGroup.LayoutParams mSurfaceViewLayoutParams = cameraView.getLayoutParams();
            Camera.Parameters p = camera.getParameters();
            // The preview targets 320x240, the same size used for recording and on the surface
            // holder. A null result fails on the next line and lands in the RuntimeException
            // branch.
            Camera.Size previewSize = getOptimalPreviewSize(p.getSupportedPreviewSizes(),
                    320, 240);
            int previewWidth = previewSize.width;
            int previewHeight = previewSize.height;
            p.setPreviewSize(previewWidth, previewHeight);
            camera.setParameters(p);
            // The display is rotated 90 degrees, so the view's height is derived from the
            // preview's width. E.g. a 1080 px wide screen with a 320x240 preview gives
            // 1080*320/240 = 1440 px. Multiplying before dividing leaves integer truncation to the
            // last step.
            mSurfaceViewLayoutParams.width = WadoApplication.screenWidth;
            mSurfaceViewLayoutParams.height = WadoApplication.screenWidth * previewWidth / previewHeight;

            cameraView.setLayoutParams(mSurfaceViewLayoutParams);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            prepareRecorder();
        } catch (IOException e1) {
            Logger.debug(TAG, e1.getMessage());
            e1.printStackTrace();
            finishWithError("can not use camera");
        } catch (RuntimeException e2) {
            e2.printStackTrace();
            String runtimeText = getString(R.string.personal_data_camera_permission);
            MessageToast.makeText(this, runtimeText, Toast.LENGTH_LONG).show();
            releaseAndExit();
        }
    }

    /**
     * Must run after the preview has started. It unlocks the camera and hands it to a new
     * MediaRecorder, which is left prepared but not started until toggleRecording. The setters
     * follow MediaRecorder's required order: sources, then output format, then encoders, frame
     * rate and size, then output file and prepare.
     */
    private void prepareRecorder() {
        //倒计时视频准备
        isActive = true;
        // Resetting the flag and the counter here lets timerTask run again for this recorder.
        elapsedSeconds = 0;

        mediaRecorder = new MediaRecorder();
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        // unlock() has to come before setCamera so that MediaRecorder can take control of the
        // camera.
        camera.unlock();
        mediaRecorder.setCamera(camera);

        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);

        mediaRecorder.setOrientationHint(CameraUtils.getOrientationHint(CameraUtils.getCameraId(), this));
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        //帧数为 2 frames per second
        mediaRecorder.setVideoFrameRate(2);
        //320X240
        mediaRecorder.setVideoSize(320, 240);

        try {
            // Creates a uniquely named file under the external storage root, starting with
            // "videocapture" and ending in ".mp4". Its path is what finishWithResult returns.
            File tempFile = File.createTempFile("videocapture", ".mp4", Environment.getExternalStorageDirectory());
            videoFilePath = tempFile.getAbsolutePath();
            Logger.info(TAG, "file url: " + videoFilePath);
            mediaRecorder.setOutputFile(tempFile.getAbsolutePath());

        } catch (IOException e1) {
            Logger.debug(TAG, "Couldn't create file");
            e1.printStackTrace();
            finishWithError("Couldn't create file");
            return;
        }

        // Caps a recording at 10 s, beyond the six seconds after which timerTask stops it.
        mediaRecorder.setMaxDuration(10 * 1000);

        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            finishWithError("can not use camera");
        } catch (IOException e) {
            e.printStackTrace();
            finishWithError("can not use camera");
        }

    }


    /**
     * Releases whatever is still held and finishes without calling setResult, so the caller gets
     * the default RESULT_CANCELED with no data. The camera is locked back before release, and any
     * failure there is printed so that finish() is still reached.
     */
    final void releaseAndExit() {
        // 中斷錄影，釋放記憶體資源
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }

        if (camera != null) {
            try {
                camera.lock();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 回到呼叫端
        finish();
    }

    /**
     * Three states, chosen by the flags. After a finished recording it returns the file. While
     * recording, it stops early and keeps what was recorded. Otherwise it starts recording and the
     * timer.
     */
    private void toggleRecording() {
        if (finished) {
            finishWithResult();
        } else {
            if (recording) {
                //倒计时结束
                try {
                    // If stop() throws, finishWithError is called, but the cleanup below still
                    // runs.
                    mediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.info(TAG, e.toString());
                    finishWithError("can not use camera");
                }
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
                isActive = false;

                recording = false;
                finished = true;
                camera.lock();
                camera.stopPreview();
                camera.release();
                videoAction.setImageResource(R.drawable.video_finish);
                Logger.debug(TAG, "Recording Stopped");
            } else {
                //重新开始计时
                if (mediaRecorder == null) {
                    // Before openCamera has built a recorder, a tap does nothing.
                    return;
                }
                try {
                    mediaRecorder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.info(TAG, e.toString());
                    finishWithError("can not use camera");
                    return;
                }
                // The first tick fires one second after start, so the display begins at "01".
                timerHandler.postDelayed(timerTask, 1000);

                videoAction.setImageResource(R.drawable.video_pause);
                recording = true;
                Logger.debug(TAG, "Recording Started");

            }
        }
    }

    /**
     * Called from onDestroy as the last cleanup. Fields already nulled by other paths are skipped,
     * and any exception is printed so that destruction continues.
     */
    private void releaseRecorderAndCamera() {
        try {
            if (null != mediaRecorder) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (null != camera) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the recorded file's path under "videoFilePath" with RESULT_OK, and slides out with
     * the same animation pair used in onCreate.
     */
    public void finishWithResult() {
        Logger.info(TAG, "finish video recorder");
        Intent intent = new Intent();
        intent.putExtra("videoFilePath", videoFilePath);
        setResult(Activity.RESULT_OK, intent);
        Logger.info(TAG, "videoRecordFinishExit");
        this.finish();
        overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releaseAndExit();
    }

    /**
     * The back button ends the activity through releaseAndExit, and the record button advances
     * toggleRecording.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_back:
                releaseAndExit();
                break;
            case R.id.video_auth_record_action:
                toggleRecording();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_video_recorder);
        ButterKnife.bind(this);

        // cameraView is set only by ButterKnife.bind above, so the holder has to be read after
        // that call.
        surfaceHolder = cameraView.getHolder();
        surfaceHolder.addCallback(this);
        // deprecated setting, but required on Android versions prior to 3.0
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);

        // Fixes the surface buffer at 320x240, the size also used as the preview target and the
        // recording size.
        surfaceHolder.setFixedSize(320, 240);
        cameraView.setClickable(true);
        back.setOnClickListener(this);
        videoAction.setOnClickListener(this);
        overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
        requestCameraPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRecorderAndCamera();
    }


    /**
     * The surface callbacks only log. Camera setup is driven by the permission path, not by
     * surface creation.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debug(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceDestroyed");
    }

    /**
     * Handles and consumes the back key. A running recording is stopped and its resources freed,
     * and a prepared but unstarted recorder is freed. In every case the activity ends through
     * finishWithError with the reason "cancel", so even a finished video is not returned this way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (recording) {
                try {
                    mediaRecorder.stop();
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                    
                    isActive = false;
                    recording = false;
                    finished = true;
                    camera.lock();
                    camera.stopPreview();
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.info(TAG, e.toString());
                    finishWithError("can not use camera");
                }
            } else { //被中断
                // A recorder exists but was never started, so it is only reset and released. After
                // a finished recording the recorder is already null and this is skipped.
                if (null != mediaRecorder) {
                    mediaRecorder.reset();
                    mediaRecorder.release();
    
                    mediaRecorder = null;
                    camera.lock();
                    camera.stopPreview();
                    camera.release();
                }
            }
            finishWithError("cancel");
            return true;
        }  
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request code 1 is the code used in requestCameraPermission. Both results must be granted,
     * and an empty result array, as from an interrupted request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openCamera();
                    }
                }, 300);
            } else {
                // The toast is shown with the application context, and releaseAndExit closes the
                // activity 500 ms later.
                MessageToast.makeText(WadoApplication.appContext,
                        R.string.permission_video_authentication,
                        Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        releaseAndExit();
                    }
                }, 500);
            }
        }
    }

}
