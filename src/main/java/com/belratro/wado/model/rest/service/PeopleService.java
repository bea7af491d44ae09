package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.BiuBean;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Other users on the backend: the topics a user published, and reports on users and topics.
 */
public interface PeopleService {

    /**
     * One page (0 first) of the works the user published, newest first.
     */
    @GET("/users/{id}/bius")
    void getUserBius(@Path("id") long userInfoId, @Query("page") int page, @Query("size") int size,
                     Callback<List<BiuBean>> callback);

    /**
     * Reports body's targetId of body's targetType (1 user, 2 topic) for body's reason.
     */
    @POST("/reports")
    void report(@Body Map<String, String> body, Callback<Response> callback);
}
