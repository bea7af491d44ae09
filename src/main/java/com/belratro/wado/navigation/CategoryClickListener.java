package com.belratro.wado.navigation;

/**
 * Presenter of a paged category list (the topic-tag pages): loads pages and turns a row tap into
 * the view's onItemClick.
 */
public interface CategoryClickListener {

    /**
     * Loads page of the categories of type (1 latest, 2 hottest) for city.
     */
    void loadCategories(int type, int page, String city);

    void onCategoryClicked(int position);

    void release();
}
