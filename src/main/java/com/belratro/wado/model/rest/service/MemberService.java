package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.models.DailyStatisticsBean;
import com.belratro.wado.model.models.MasterpieceBean;
import com.belratro.wado.model.models.ReplyBiuBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.models.VipApplyRecordBean;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The "me" tab on the backend: followings and fans, aliases, VIP applications, daily tasks,
 * replies to me, liked topics, my tags, contacts who joined, the password, logging out, and the square's
 * feeds and covers.
 */
public interface MemberService {

    @GET("/users/{id}/followings")
    void getFollowings(@Path("id") long userInfoId, @Query("page") int page, Callback<List<UserBean>> callback);

    @GET("/users/{id}/followers")
    void getFollowers(@Path("id") long userInfoId, @Query("page") int page, Callback<List<UserBean>> callback);

    /**
     * Sets the signed-in user's alias (remarks) for user id from body's alias.
     */
    @PUT("/users/{id}/alias")
    void setAlias(@Path("id") long userInfoId, @Body Map<String, String> body, Callback<Response> callback);

    /**
     * The user with the chat id to talk to them; an empty chat id means today's limit of chats
     * with strangers is reached.
     */
    @GET("/users/{id}/chat")
    void getChatUser(@Path("id") long userInfoId, Callback<UserBean> callback);

    @GET("/vip/conditions")
    void getVipConditions(Callback<List<String>> callback);

    /**
     * The signed-in user's VIP applications, newest first; each has a state (0 under review, 1
     * approved).
     */
    @GET("/vip/applications")
    void getVipApplications(@Query("type") String type, Callback<List<VipApplyRecordBean>> callback);

    /**
     * Applies for VIP; refused with 1060 while one is under review and 1061 below the conditions.
     */
    @POST("/vip/applications")
    void applyVip(@Body Map<String, String> body, Callback<Map<String, Object>> callback);

    @GET("/users/{id}/daily-statistics")
    void getDailyStatistics(@Path("id") long userInfoId, Callback<DailyStatisticsBean> callback);

    /**
     * Replies to the user's topics and to the user's replies, newest first.
     */
    @GET("/users/{id}/replies")
    void getReplies(@Path("id") long userInfoId, @Query("page") int page, Callback<List<ReplyBiuBean>> callback);

    /**
     * The tags (categories) the signed-in user created.
     */
    @GET("/users/me/tags")
    void getMyTags(@Query("page") int page, Callback<List<CategoryBean>> callback);

    /**
     * The users whose phones are among body's phones (comma-separated), each with its phoneNum and
     * the signed-in user's follow state.
     */
    @POST("/contacts/match")
    void matchContacts(@Body Map<String, String> body, Callback<List<UserBean>> callback);

    /**
     * Changes the signed-in user's password from body's oldPassword to newPassword; 1014 when the
     * old one is wrong.
     */
    @PUT("/accounts/password")
    void changePassword(@Body Map<String, String> body, Callback<Response> callback);

    @POST("/accounts/logout")
    void logout(@Body Map<String, String> body, Callback<Response> callback);

    /**
     * The topics the user liked, newest first; a deleted one comes with state 0.
     */
    @GET("/users/{id}/collections")
    void getCollections(@Path("id") long userInfoId, @Query("page") int page, Callback<List<BiuBean>> callback);

    /**
     * The square's recommended feed: topics, with recommended users among them.
     */
    @GET("/square/recommend")
    void getRecommendFeed(@Query("page") int page, Callback<List<BiuBean>> callback);

    /**
     * The topics of the users the signed-in user follows.
     */
    @GET("/square/follow")
    void getFollowFeed(@Query("page") int page, Callback<List<BiuBean>> callback);

    /**
     * The topics of a "精选" collection.
     */
    @GET("/square/choices/{id}")
    void getChoice(@Path("id") long masterpieceId, Callback<List<BiuBean>> callback);

    @GET("/square/choices")
    void getChoices(@Query("page") int page, Callback<List<MasterpieceBean>> callback);
}
