package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.ShareBriefBean;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * What to share of the app itself on a platform: title, link, text, image.
 */
public interface GetAppShareInfo {

    @GET("/share/app")
    void getShareInfo(@Query("platform") String platform, Callback<ShareBriefBean> callback);
}
