package com.belratro.wado.view.map;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The map screen where a place is chosen, as LocationPresenter drives it.
 */
public interface MapLocationView {

    void showLoading();

    void hideLoading();

    /**
     * False once the screen is gone, so late results are dropped.
     */
    boolean isViewActive();

    void onLoadComplete();

    /**
     * Keeps the position the "back to start" button returns to.
     */
    void updateLocation(double latitude, double longitude);

    /**
     * Moves the map to the user's own position.
     */
    void showSelfLocation(double latitude, double longitude);

    void moveCamera(LatLng latLng);

    /**
     * A page of search results: the first page replaces the list, later ones are appended.
     */
    void showSearchResults(ArrayList<PoiItem> items);

    /**
     * The places around the map's centre; replaces the list.
     */
    void showPoiList(List<PoiItem> items);

    /**
     * A new search starts: the old results go.
     */
    void showWaitingView();

    /**
     * A search page came back empty.
     */
    void hideWaitingView();

    void showMessage(String message);

    void showError(String error);
}
