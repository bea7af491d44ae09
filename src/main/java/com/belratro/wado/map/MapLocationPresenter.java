package com.belratro.wado.map;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * What the place-choosing map screen asks of its presenter.
 */
public interface MapLocationPresenter {

    /**
     * The place picked from the search results, or null when the pick came from the nearby list.
     */
    void setPoi(PoiItem poi);

    /**
     * Makes poi the place to send and centres the map on it.
     */
    void selectPoi(PoiItem poi);

    void setSearching(boolean searching);

    /**
     * Looks for places named like keyword; page 0 is a new search.
     */
    void searchPois(String keyword, int page);

    /**
     * Loads the next page of places around the map's centre.
     */
    void loadPois();

    void onCameraTargetChanged(LatLng target);

    /**
     * Finds the user's own position.
     */
    void locate();

    void updateLocation(LatLng latLng);

    void setSearchResults(List<PoiItem> searchResults);

    /**
     * Tells the chat the chosen place.
     */
    void sendLocation();
}
