package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.UserBean;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Users recommended to follow, a page at a time; an empty page past the last.
 */
public interface GetRecommendedUsersService {

    @GET("/users/recommended")
    void get(@Query("page") int page, @Query("size") int size, @Query("time") String time,
             Callback<List<UserBean>> callback);
}
