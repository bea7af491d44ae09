/*
 * Fetches a category from DiscoverService and posts a TopicCategoryEvent either way, echoing
 * categoryIds and requestCode so the caller can match the answer to its request.
 */
package com.belratro.wado.model.logic.topic;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.topic.TopicCategoryEvent;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.DiscoverService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicModelImpl implements TopicModel {

    @Override
    public void loadTopicCategory(final String categoryIds, final int requestCode) {
        RestClient.create(DiscoverService.class).getCategory(categoryIds, new Callback<CategoryBean>() {
            @Override
            public void success(CategoryBean category, Response response) {
                TopicCategoryEvent event = new TopicCategoryEvent();
                event.categoryIds = categoryIds;
                event.requestCode = requestCode;
                event.topic = category;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure leaves topic unset and carries the error instead.
                TopicCategoryEvent event = new TopicCategoryEvent();
                event.categoryIds = categoryIds;
                event.requestCode = requestCode;
                // A lookup by name tells an unknown topic tag apart from other errors; a lookup by
                // ids (loadCategory, an event link) shows the backend's own message.
                event.checkNotFound = !categoryIds.matches("[\\d,]+");
                // matches needs the whole string to be digits and commas: "12,34" gives
                // checkNotFound false, while "travel" or "12a" gives true.
                event.error = error;
                EventBus.getInstance().post(event);
            }
        });
    }
}
