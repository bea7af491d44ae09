package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.model.models.TopicReplyBean;
import com.belratro.wado.model.models.UserBean;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * A biu's topic on the backend: its replies and their likes, approvals, deletion and shares.
 */
public interface TopicService {

    /**
     * The topic's replies, newest first; selectedReplyId (-1 for none) is put first.
     */
    @GET("/topics/{id}/replies")
    void getReplies(@Path("id") long topicId, @Query("selectedReplyId") long selectedReplyId,
                    Callback<List<TopicReplyBean>> callback);

    /**
     * Adds body's text as a reply to the topic, or to body's replyId when it is above 0.
     */
    @POST("/topics/{id}/replies")
    void reply(@Path("id") long topicId, @Body Map<String, String> body, Callback<TopicReplyBean> callback);

    @POST("/topics/{id}/replies/{replyId}/likes")
    void likeReply(@Path("id") long topicId, @Path("replyId") long replyId, Callback<Response> callback);

    @DELETE("/topics/{id}/replies/{replyId}/likes")
    void unlikeReply(@Path("id") long topicId, @Path("replyId") long replyId, Callback<Response> callback);

    /**
     * The signed-in user approves the biu; the answer holds "collected" and "collections".
     */
    @POST("/bius/{id}/approvals")
    void approve(@Path("id") long biuId, Callback<Map<String, Long>> callback);

    @DELETE("/bius/{id}/approvals/{userId}")
    void cancelApprove(@Path("id") long biuId, @Path("userId") long userInfoId, Callback<Map<String, Long>> callback);

    /**
     * The users who approved the biu, latest first.
     */
    @GET("/bius/{id}/approvals")
    void getApprovedUsers(@Path("id") long biuId, Callback<List<UserBean>> callback);

    /**
     * Deletes the signed-in user's own biu; 1044 when it is someone else's.
     */
    @DELETE("/bius/{id}")
    void deleteBiu(@Path("id") long biuId, Callback<Response> callback);

    /**
     * Counts one share of a target (type 3 is a biu) on a platform.
     */
    @POST("/shares")
    void reportShare(@Body ShareResultBean result, Callback<Response> callback);
}
