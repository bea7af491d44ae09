/*
 * Handles the result of recording an authentication video. onActivityResult reads the file path
 * from the "videoFilePath" extra of the returned intent and asks the model to upload it. The
 * upload outcome comes back as a VideoUploadResultEvent on the event bus. Both entry points return
 * early once destroy has cleared the view, or while the view is inactive. The upload handler
 * treats a returned URL and an error separately and maps the error to one of three messages.
 */
package com.belratro.wado.authentication;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.thirdparty.authentication.VideoUploadResultEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.logic.thirdparty.authentication.VideoRecordModel;
import com.belratro.wado.model.logic.thirdparty.authentication.VideoRecordModelImpl;
import com.belratro.wado.view.thirdparty.authentication.VideoRecordView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

public class VideoRecordPresenter implements VideoRecordContract {
    private final static String TAG = VideoRecordPresenter.class.getSimpleName();

    private VideoRecordView view;
    private VideoRecordModel model;

    public VideoRecordPresenter(VideoRecordView videoView) {
        attach(videoView);
        model = new VideoRecordModelImpl();
    }

    @Override
    public void destroy() {
        view = null;
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data, FragmentActivity activity) {
        if (view == null || !view.isActive()) {
            return;
        }
        // Returned from the video recording activity
        if (Activity.RESULT_OK == requestCode) {
            if (data == null) {
                Logger.info(TAG, "no data return after use camera to shoot a video.");
                view.showToast(view.getContext().getString(R.string.authentication_video_record_fail));
                return;
            }
            // A missing or empty path is reported as a recording failure without calling the
            // model, so loading is never shown in that case.
            String videoPath = data.getStringExtra("videoFilePath");
            if (videoPath != null && !videoPath.equals("")) {
                Logger.info(TAG, "shoot a video by camera, uri is : " + videoPath);
                view.showLoading();
                model.uploadVideo(videoPath);
            } else {
                view.showToast(view.getContext().getString(R.string.authentication_video_record_fail));
            }
        } else if (Activity.RESULT_CANCELED == requestCode) {
            // A cancelled recording is only logged; no toast is shown.
            Logger.info(TAG, "user cancel shoot a video by camera.");
        } else {
            Logger.info(TAG, "shoot a video by camera fail.");
            view.showToast(view.getContext().getString(R.string.authentication_video_record_fail));
        }
    }

    public void attach(VideoRecordView videoView) {
        view = videoView;
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void getUploadResult(VideoUploadResultEvent result) {
        if (view == null || !view.isActive()) {
            return;
        }
        view.hideLoading();
        // The URL and the error are checked separately, so an event that carries both produces the
        // success callback and also an error message.
        if (result.videoUrl != null) {
            view.onVideoUploaded(result.videoUrl);
        }
        if (result.error != null) {
            // A null error message falls back to the generic authentication_video_upload_fail
            // text.
            if (result.error.getMessage() == null) {
                view.showError(view.getContext().getString(R.string.authentication_video_upload_fail));
            } else if (result.error.getMessage().equals("\u4e0a\u4f20\u5931\u8d25")) {
                view.showError(view.getContext().getString(R.string.authentication_video_upload_error));
            } else {
                view.showError(result.error.getMessage());
            }
        }
    }
}
