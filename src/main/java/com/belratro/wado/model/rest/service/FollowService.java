package com.belratro.wado.model.rest.service;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The signed-in user's follows on the backend.
 */
public interface FollowService {

    /**
     * The signed-in user follows body's userInfoId.
     */
    @POST("/follows")
    void follow(@Body Map<String, Long> body, Callback<Response> callback);

    @DELETE("/follows/{id}")
    void unfollow(@Path("id") long userInfoId, Callback<Response> callback);
}
