package com.belratro.wado.model.rest.service;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

/**
 * Publishing topics: the picture is uploaded first, then the topic and its first biu are created
 * with the picture's url.
 */
public interface PublishService {

    /**
     * Stores a picture; answers {"url": ...}.
     */
    @POST("/uploads")
    Map<String, String> upload(@Body TypedFile file);

    /**
     * Creates a topic from body's "topic" (text, address, lat, lng, endTime, imageUrl) with a first
     * biu from body's "biu" (biuType, city, categories, layout, duration, dialog, ...), "imageUrl",
     * "coverType", "width", "height" and "stickers"; answers {"topicId": ..., "biuId": ...}.
     */
    @POST("/topics")
    Map<String, Long> publishTopic(@Body Map<String, Object> body);

    /**
     * Answers the biu with a PK reply from body's "imageUrl", "layout", "width", "height",
     * "coverType", "duration", "dialog", "category" and "stickers"; answers {"replyId": ...}.
     */
    @POST("/bius/{id}/pks")
    Map<String, Long> publishPk(@Path("id") long biuId, @Body Map<String, Object> body);
}
