/*
 * Reports the outcome of a third-party lookup on the EventBus, returning the caller's extras map
 * in each event it posts.
 */
package com.belratro.wado.model.logic.thirdparty;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.thirdparty.ThirdPartyEvent;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ThirdPartyFetchCallback implements Callback<Object> {

	final HashMap extras;
	final ThirdPartyImpl owner;
	
	ThirdPartyFetchCallback(ThirdPartyImpl owner, HashMap extras) {
		this.owner = owner;
		this.extras = extras;
	}
	
	@Override
	public void failure(RetrofitError error) {
		// Only an error whose message equals the localized event_not_exist text posts a not-found
		// event; a null error or any other failure posts nothing.
		if (error != null && WadoApplication.getInstance().getString(R.string.event_not_exist).equals(error.getMessage())) {
			ThirdPartyEvent event = new ThirdPartyEvent()
			.setNotFound(true)
			.setExtras(extras);
			EventBus.getInstance().post(event);
		}
	}

	@Override
	public void success(Object result, Response response) {
		// Success ignores the response body and posts only the flag and extras.
		ThirdPartyEvent event = new ThirdPartyEvent()
		.setSuccess(true)
		.setExtras(extras);
		EventBus.getInstance().post(event);
	}
}
