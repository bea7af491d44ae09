package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.models.UserListInfoBean;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * A user's profile on the backend: details and edits, uploaded files and the verification photo
 * and video.
 */
public interface ProfileService {

    @GET("/users/{id}")
    void getUser(@Path("id") long userInfoId, Callback<UserBean> callback);

    /**
     * How many topics and tags the user has.
     */
    @GET("/users/{id}/list-info")
    void getUserListInfo(@Path("id") long userInfoId, Callback<UserListInfoBean> callback);

    /**
     * The user's points, level and how complete the profile is (reality).
     */
    @GET("/users/{id}/integral")
    void getIntegral(@Path("id") long userInfoId, Callback<UserBean> callback);

    /**
     * Changes the fields given in body (userName, job, city, signature, birthday, avatarUrl).
     */
    @PUT("/users/{id}/profile")
    void updateProfile(@Path("id") long userInfoId, @Body Map<String, String> body, Callback<UserBean> callback);

    /**
     * Stores a file (body's name and base64 data); the answer's "url" serves it.
     */
    @POST("/files")
    void uploadFile(@Body Map<String, String> body, Callback<Map<String, String>> callback);

    /**
     * Sets the user's verification photo (body's photoAuthUrl) or video (videoAuthUrl).
     */
    @PUT("/users/{id}/verification")
    void updateVerification(@Path("id") long userInfoId, @Body Map<String, String> body, Callback<UserBean> callback);

    /**
     * Withdraws the user's video verification.
     */
    @DELETE("/users/{id}/verification")
    void deleteVerification(@Path("id") long userInfoId, Callback<Response> callback);
}
