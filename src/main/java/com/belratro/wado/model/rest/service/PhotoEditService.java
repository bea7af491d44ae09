package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.PuzzleTemplateBean;
import com.belratro.wado.model.models.RestrictionsBean;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * What the camera screen asks the backend: the template lines of a block layout (scene), and
 * whether the signed-in user may post.
 */
public interface PhotoEditService {

    /**
     * The templates of a scene: 3 for one block, 1 for two, 2 for four.
     */
    @GET("/templates")
    void loadTemplates(@Query("sceneId") long sceneId, Callback<List<PuzzleTemplateBean>> callback);

    /**
     * The user's restrictions; biuBan is null when the user may post.
     */
    @GET("/restrictions")
    void loadRestrictions(Callback<RestrictionsBean> callback);
}
