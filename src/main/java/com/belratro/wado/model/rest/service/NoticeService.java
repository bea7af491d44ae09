package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.CollectorBean;
import com.belratro.wado.model.models.SystemNotifyBean;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The message centre's notices on the backend: system notices and the likes of the user's topics,
 * newest first, a page (1 first) at a time.
 */
public interface NoticeService {

    @GET("/users/{id}/notices")
    void getSystemNotices(@Path("id") long userInfoId, @Query("page") int page, Callback<List<SystemNotifyBean>> callback);

    @GET("/users/{id}/likes")
    void getLikes(@Path("id") long userInfoId, @Query("page") int page, Callback<List<CollectorBean>> callback);
}
