package com.belratro.wado.model.rest.service;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Links third-party accounts (QQ, Sina Weibo, WeChat) to a user, and unlinks them.
 */
public interface UploadThirdPartyService {

    /**
     * Links the account whose id, nickname, avatar, gender and city body holds under the
     * platform's prefix (qqId, weiboNickName, wechatCity, ...); 1053 when it is linked to another
     * user.
     */
    @PUT("/users/{id}/third-party")
    void upload(@Path("id") long userInfoId, @Body Map<String, String> body, Callback<Response> callback);

    /**
     * Unlinks the user's account of platform ("qq", "sinaWeibo" or "wechat").
     */
    @DELETE("/users/{id}/third-party/{platform}")
    void remove(@Path("id") long userInfoId, @Path("platform") String platform,
                @Query("thirdPartyId") String thirdPartyId, Callback<Response> callback);
}
