package com.belratro.wado.model.rest.service;

import com.belratro.wado.model.models.StickerBean;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * The stickers the backend offers for pictures.
 */
public interface StickerService {

    @GET("/stickers")
    void loadStickers(Callback<List<StickerBean>> callback);
}
