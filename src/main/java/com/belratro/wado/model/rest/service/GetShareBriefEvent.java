package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.ShareBriefBean;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * What to share of a topic on a platform ("timeline", "qzone", ...): title, link, text, image.
 */
public interface GetShareBriefEvent {

    @GET("/topics/{id}/share")
    void getBrief(@Path("id") long topicId, @Query("platform") String platform, Callback<ShareBriefBean> callback);
}
