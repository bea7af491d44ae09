package com.belratro.wado.presenter.category;

/**
 * Finds categories for the category chooser.
 */
public interface CategoryPresenter {

    /**
     * The categories whose names contain keyword.
     */
    void searchCategories(String keyword);

    /**
     * A page of the hottest categories; loadMore tells a further page from a first one.
     */
    void loadCategories(int page, boolean loadMore);

    void destroy();
}
