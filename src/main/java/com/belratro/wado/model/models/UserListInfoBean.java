/*
 * Holds two counts for a user's page: topic bius as an int and custom categories as a long. Both
 * are set and read as given, with no checks; adding the two together yields a long, for example 3
 * plus 5L gives 8L.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * The counts shown on a user's page.
 */
public class UserListInfoBean implements Serializable {

    private int topicBiuCount;

    private long customCategoryCount;

    public int getTopicBiuCount() {
        return topicBiuCount;
    }

    public void setTopicBiuCount(int topicBiuCount) {
        this.topicBiuCount = topicBiuCount;
    }

    public long getCustomCategoryCount() {
        return customCategoryCount;
    }

    public void setCustomCategoryCount(long customCategoryCount) {
        this.customCategoryCount = customCategoryCount;
    }
}
