package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.LandingAdBean;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The splash screen's advertisement for a city.
 */
public interface GetLandingAdService {

    @GET("/ads/landing")
    void get(@Query("city") String city, Callback<LandingAdBean> callback);
}
