/*
 * Asks ProfileService to remove the verification of userInfoId and reports the outcome as a
 * VideoDeleteResultEvent: success is set on a successful answer, the RetrofitError otherwise.
 */
package com.belratro.wado.model.logic.thirdparty.authentication;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.thirdparty.authentication.VideoDeleteResultEvent;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.ProfileService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoDeleteModelImpl implements VideoDeleteModel {

    @Override
    public void deleteVideo(long userInfoId) {
        RestClient.create(ProfileService.class).deleteVerification(userInfoId, new Callback<Response>() {
            @Override
            public void success(Response body, Response response) {
                VideoDeleteResultEvent event = new VideoDeleteResultEvent();
                event.success = true;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure leaves success false, so listeners can tell the two outcomes apart by
                // that flag alone.
                VideoDeleteResultEvent event = new VideoDeleteResultEvent();
                event.error = error;
                EventBus.getInstance().post(event);
            }
        });
    }
}
