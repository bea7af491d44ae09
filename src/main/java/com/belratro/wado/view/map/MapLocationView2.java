package com.belratro.wado.view.map;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.TextOptions;

/**
 * The map screen that shows one place, as MapMarkerPresenter drives it.
 */
public interface MapLocationView2 {

    void onWarning(String warning);

    void onInfo(String info);

    void startLoading();

    void stopLoading();

    boolean isFragmentActive();

    void onLoadFinished();

    void setLocation(double latitude, double longitude);

    /**
     * Centres the map on target at the current zoom.
     */
    void moveCamera(LatLng target);

    /**
     * Shows the place given to the screen; textOptions may be null.
     */
    void addPickedMarker(LatLng target, MarkerOptions markerOptions, TextOptions textOptions);

    /**
     * Shows the user's own position.
     */
    void addSelfMarker(LatLng target, MarkerOptions markerOptions, TextOptions textOptions);
}
