package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.BiuBean;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * One biu (a published topic) with its topic, author and state.
 */
public interface GetBiuDetailService {

    /**
     * The biu of biuId; query may ask for "attrs" and "related" parts. 1043 when it is gone.
     */
    @GET("/bius/{id}")
    void get(@Path("id") String biuId, @QueryMap Map<String, String> query, Callback<BiuBean> callback);
}
