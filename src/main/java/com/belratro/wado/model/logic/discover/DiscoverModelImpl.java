/*
 * Fetches the Discover tab's latest works and a city's banner through the REST service, and posts
 * each answer as a DiscoverHomeEvent on the event bus. A failure is posted this way too. Each
 * event carries requestType (1 for works, 2 for the banner) and the sinceId of the request, so a
 * listener can tell which load it answers. Either the data field or error is set, and the other
 * keeps its default. The calls are asynchronous, so events may arrive in a different order from
 * the calls.
 */
package com.belratro.wado.model.logic.discover;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.discover.DiscoverHomeEvent;
import com.belratro.wado.model.models.AdvertisementBean;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.DiscoverService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiscoverModelImpl implements DiscoverModel {
    private final DiscoverService service = RestClient.create(DiscoverService.class);

    /**
     * Fills only the fields that both answers share. Callers then set bius, cityContent or error.
     */
    private static DiscoverHomeEvent newEvent(int requestType, long sinceId) {
        DiscoverHomeEvent event = new DiscoverHomeEvent();
        event.requestType = requestType;
        event.sinceId = sinceId;
        return event;
    }

    @Override
    public void loadBius(final long sinceId, int size, final String tag) {
        // size is handed to the service as is. sinceId is final so that the callback can copy it
        // into the event.
        service.getLatestBius(sinceId, size, new Callback<List<BiuBean>>() {
            @Override
            public void success(List<BiuBean> bius, Response response) {
                DiscoverHomeEvent event = newEvent(1, sinceId);
                event.bius = bius;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                DiscoverHomeEvent event = newEvent(1, sinceId);
                event.error = error;
                EventBus.getInstance().post(event);
            }
        });
    }

    @Override
    public void loadCityHome(String city, final long sinceId) {
        // sinceId is not sent with this request. It is only echoed back in the event.
        service.getCityHome(city, new Callback<List<AdvertisementBean>>() {
            @Override
            public void success(List<AdvertisementBean> advertisements, Response response) {
                DiscoverHomeEvent event = newEvent(2, sinceId);
                event.cityContent = advertisements;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                DiscoverHomeEvent event = newEvent(2, sinceId);
                event.error = error;
                EventBus.getInstance().post(event);
            }
        });
    }
}
