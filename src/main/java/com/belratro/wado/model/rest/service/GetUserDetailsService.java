package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.UserBean;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Public profiles of several users at once.
 */
public interface GetUserDetailsService {

    /**
     * The users of ids, a comma-separated list of user info ids; fields is "all" for every field.
     */
    @GET("/users/details")
    void get(@Query("ids") String ids, @Query("fields") String fields, Callback<List<UserBean>> callback);
}
