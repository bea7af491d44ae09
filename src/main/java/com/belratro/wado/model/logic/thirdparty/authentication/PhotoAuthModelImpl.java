/*
 * Uploads a verification photo in two chained requests: FileUploader sends the file and returns
 * its address, then updateVerification records that address as the profile's photoAuthUrl. Every
 * path, including a file that cannot be read, ends in one postResult call, which carries the
 * address only after both requests succeed.
 */
package com.belratro.wado.model.logic.thirdparty.authentication;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.thirdparty.authentication.PhotoUploadResultEvent;
import com.belratro.wado.common.logger.Logger;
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

public class PhotoAuthModelImpl implements PhotoAuthModel {

    private static final String TAG = PhotoAuthModelImpl.class.getSimpleName();

    /**
     * The picker is closed whatever the outcome; only a stored photo carries its address.
     */
    private static void postResult(String photoUrl) {
        PhotoUploadResultEvent event = new PhotoUploadResultEvent();
        event.closePicker = true;
        event.photoUrl = photoUrl;
        EventBus.getInstance().post(event);
    }

    @Override
    public void uploadPhoto(String photoPath) {
        // Read once before the upload starts, so both callbacks use the id of the account that was
        // current when the call began.
        final long userInfoId = AccountManager.getInstance().getUserInfoId();
        try {
            FileUploader.upload(photoPath, new Callback<Map<String, String>>() {
                @Override
                public void success(Map<String, String> file, Response response) {
                    // If the upload answer lacks "url", null is stored as photoAuthUrl and posted
                    // as the address.
                    final String photoUrl = file.get("url");
                    Map<String, String> body = new HashMap<>();
                    body.put("photoAuthUrl", photoUrl);
                    RestClient.create(ProfileService.class).updateVerification(userInfoId, body,
                            new Callback<UserBean>() {
                                @Override
                                public void success(UserBean user, Response response) {
                                    postResult(photoUrl);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // The file is already uploaded at this point, but the picker
                                    // still receives null, as if nothing were stored.
                                    Logger.error(TAG, "set auth photo fail.", error);
                                    postResult(null);
                                }
                            });
                }

                @Override
                public void failure(RetrofitError error) {
                    Logger.error(TAG, "upload auth photo fail.", error);
                    postResult(null);
                }
            });
        } catch (IOException e) {
            // FileUploader throws before any request when the file cannot be read, so this failure
            // is reported at once, on the calling thread.
            Logger.error(TAG, "read auth photo fail.", e);
            postResult(null);
        }
    }
}
