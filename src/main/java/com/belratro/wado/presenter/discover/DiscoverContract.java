package com.belratro.wado.presenter.discover;

/**
 * The Discover tab's presenter: pages of latest works and the city's banner.
 */
public interface DiscoverContract {

    void destroy();

    /**
     * Loads the works after sinceId; 0 loads the first page.
     */
    void loadBius(long sinceId);

    void loadCityContent();
}
