package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.ThirdPartyInfoBean;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Reads linked third-party accounts.
 */
public interface GetThirdPartyService {

    /**
     * Whether an account of type ("qq", "sinaWeibo" or "wechat") with this id is linked to a
     * user; 1032 when it is not.
     */
    @GET("/third-party/{type}/{id}")
    void getThirdParty(@Path("type") String type, @Path("id") String id, Callback<Object> callback);

    /**
     * The accounts linked to a user.
     */
    @GET("/users/{id}/third-party")
    void getUserThirdParty(@Path("id") long userInfoId, Callback<ThirdPartyInfoBean> callback);
}
