package com.belratro.wado.model.logic.discover;

/**
 * The Discover tab's data. Answers arrive on the bus as DiscoverHomeEvent.
 */
public interface DiscoverModel {

    /**
     * Loads at most size latest works after sinceId (0: the newest); requestType 1.
     */
    void loadBius(long sinceId, int size, String tag);

    /**
     * Loads the banner of city; requestType 2.
     */
    void loadCityHome(String city, long sinceId);
}
