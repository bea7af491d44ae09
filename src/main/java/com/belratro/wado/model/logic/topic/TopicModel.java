package com.belratro.wado.model.logic.topic;

/**
 * Topic data from the backend. Answers arrive on the bus.
 */
public interface TopicModel {

    /**
     * Looks up the category of categoryIds (ids, the first one counting, or a name) and posts a
     * TopicCategoryEvent carrying requestCode.
     */
    void loadTopicCategory(String categoryIds, int requestCode);
}
