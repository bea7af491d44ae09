/*
 * Turns the result of a link request into a ThirdPartyEvent on EventBus: success sets the success
 * flag, failure sets the RetrofitError, and both carry the caller's extras map so listeners can
 * tell which link the event answers.
 */
package com.belratro.wado.model.logic.thirdparty;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.thirdparty.ThirdPartyEvent;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reports a third-party link as a ThirdPartyEvent carrying the caller's map, which holds the
 * link's "authType".
 */
class ThirdPartyUploadCallback implements Callback<Response> {

    /**
     * The map object the caller passed, posted back without changes.
     */
    final HashMap<String, String> extras;
    final ThirdPartyImpl owner;
    final int authType;

    ThirdPartyUploadCallback(ThirdPartyImpl owner, HashMap<String, String> extras, int authType) {
        this.owner = owner;
        this.extras = extras;
        this.authType = authType;
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getInstance().post(new ThirdPartyEvent()
                .setError(error)
                .setExtras(extras));
    }

    @Override
    public void success(Response body, Response response) {
        EventBus.getInstance().post(new ThirdPartyEvent()
                .setSuccess(true)
                .setExtras(extras));
    }
}
