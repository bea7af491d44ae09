package com.belratro.wado.common.Bus.data.topic;

import com.belratro.wado.model.models.CategoryBean;

/**
 * A category loaded for the page that asked with requestCode and categoryIds.
 */
public class TopicCategoryEvent {

    public Throwable error;

    public CategoryBean topic;

    public String categoryIds;

    public int requestCode;

    public boolean checkNotFound;
}
