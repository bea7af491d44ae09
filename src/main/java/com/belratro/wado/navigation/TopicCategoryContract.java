package com.belratro.wado.navigation;

/**
 * Looks a category up by its ids or its name and opens its page.
 */
public interface TopicCategoryContract {

    void destroy();

    void loadTopicCategory(String categoryIds, int requestCode);
}
