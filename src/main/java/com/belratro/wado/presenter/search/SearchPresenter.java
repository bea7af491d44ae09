package com.belratro.wado.presenter.search;

/**
 * Searches categories, users and works for SearchView and SearchResultView.
 */
public interface SearchPresenter {

    /**
     * type 1 loads the recommendations, type 2 the first users matching keyword.
     */
    void load(int type, String keyword);

    void searchCategories(String keyword);

    void searchBius(String keyword);

    /**
     * Loads page (1 first) of one kind ("category", "user" or "biu") for the result list; tag
     * names the request in the log.
     */
    void search(String keyword, String tag, String type, int page);

    void destroy();
}
