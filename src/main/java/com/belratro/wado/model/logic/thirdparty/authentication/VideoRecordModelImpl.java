/*
 * Uploads a verification video the same way photos are uploaded: FileUploader sends the file, then
 * updateVerification stores the returned address as videoAuthUrl. Unlike the photo path it logs
 * nothing and passes the cause of any failure on the event.
 */
package com.belratro.wado.model.logic.thirdparty.authentication;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.thirdparty.authentication.VideoUploadResultEvent;
import com.belratro.wado.model.logic.upload.FileUploader;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.ProfileService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoRecordModelImpl implements VideoRecordModel {

    /**
     * Every outcome passes through here once: success sets videoUrl with a null error, and each
     * failure sets the error with a null url.
     */
    private static void postResult(String videoUrl, Throwable error) {
        VideoUploadResultEvent event = new VideoUploadResultEvent();
        event.videoUrl = videoUrl;
        event.error = error;
        EventBus.getInstance().post(event);
    }

    @Override
    public void uploadVideo(String videoPath) {
        // Captured before the asynchronous calls so both callbacks send the same id.
        final long userInfoId = AccountManager.getInstance().getUserInfoId();
        try {
            FileUploader.upload(videoPath, new Callback<Map<String, String>>() {
                @Override
                public void success(Map<String, String> file, Response response) {
                    final String videoUrl = file.get("url");
                    Map<String, String> body = new HashMap<>();
                    body.put("videoAuthUrl", videoUrl);
                    RestClient.create(ProfileService.class).updateVerification(userInfoId, body,
                            new Callback<UserBean>() {
                                @Override
                                public void success(UserBean user, Response response) {
                                    postResult(videoUrl, null);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // The upload has already succeeded, yet the event reports no
                                    // url, only the profile update's error.
                                    postResult(null, error);
                                }
                            });
                }

                @Override
                public void failure(RetrofitError error) {
                    postResult(null, error);
                }
            });
        } catch (IOException e) {
            // An unreadable file is reported at once with the IOException, which is why the
            // event's error is a Throwable rather than a RetrofitError.
            postResult(null, e);
        }
    }
}
