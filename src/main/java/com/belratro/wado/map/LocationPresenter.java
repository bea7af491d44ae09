/*
 * Holds the state of the place-picking map and answers the screen's calls: the map centre and its
 * nearby places, a keyword search, the place picked, and the final send. Nearby places are paged.
 * onCameraTargetChanged resets poiPage and nearbyPois, so the next loadPois starts at page 0 at
 * the new spot. Lookups return their lists directly from PlaceDirectory and are turned into
 * PoiItems. sendLocation uses a place picked from search results first, then selectedPoi, then the
 * bare map centre, and posts the result on the EventBus.
 */
package com.belratro.wado.map;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.LocationChosenEvent;
import com.belratro.wado.common.mapapi.LocationHelper;
import com.belratro.wado.view.map.MapLocationView;

import java.util.ArrayList;
import java.util.List;

import device.PlaceDirectory;

/**
 * Drives the place-choosing map: the user's position, the places around the map's centre, the
 * keyword search, and the place sent to the chat. roughAddress needs no work here: the screen
 * moves to the given place itself. Places come from device.PlaceDirectory, which
 * stands in for AMap's place search.
 */
public class LocationPresenter implements MapLocationPresenter {
    static final String TAG = LocationPresenter.class.getSimpleName();

    /**
     * Places asked for per page, in both the nearby list and the search.
     */
    private static final int PAGE_SIZE = 10;

    MapLocationView view;

    /**
     * The position of the map's centre, and its address once known.
     */
    double latitude;
    double longitude;
    String address;
    String city;
    String cityCode;

    /**
     * The user's own position.
     */
    double selfLatitude;
    double selfLongitude;

    private PoiItem poi;
    private PoiItem selectedPoi;
    private boolean searching;
    private List<PoiItem> searchResults = new ArrayList<>();
    private final List<PoiItem> nearbyPois = new ArrayList<>();
    private int poiPage;

    /**
     * eventCity becomes city, which scopes every keyword search.
     */
    public LocationPresenter(MapLocationView view, String address, String roughAddress,
                             double latitude, double longitude, String eventCity) {
        this.view = view;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = eventCity;
    }

    @Override
    public void setPoi(PoiItem poi) {
        this.poi = poi;
    }

    @Override
    public void selectPoi(PoiItem poi) {
        selectedPoi = poi;
        LatLonPoint point = poi.getLatLonPoint();
        view.moveCamera(new LatLng(point.getLatitude(), point.getLongitude()));
    }

    @Override
    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    @Override
    public void searchPois(String keyword, int page) {
        // Only a new search shows the waiting view; later pages append quietly.
        if (page == 0) {
            view.showWaitingView();
        }
        ArrayList<PoiItem> items = toPoiItems(PlaceDirectory.search(keyword, city, page, PAGE_SIZE));
        // The lookup has already run at this point; if the screen went away meanwhile, its results
        // are dropped.
        if (!view.isViewActive()) {
            return;
        }
        view.hideLoading();
        // An empty page only hides the waiting view and leaves any earlier results on screen.
        if (items.isEmpty()) {
            view.hideWaitingView();
        } else {
            view.showSearchResults(items);
        }
    }

    /**
     * Skipped while a search shows, since the nearby list is hidden then.
     */
    @Override
    public void loadPois() {
        if (searching) {
            view.hideLoading();
            return;
        }
        List<PoiItem> items = toPoiItems(PlaceDirectory.nearby(latitude, longitude, poiPage, PAGE_SIZE));
        if (!view.isViewActive()) {
            return;
        }
        view.hideLoading();
        // poiPage advances only when a page brought places. If page 2 comes back empty, the next
        // call asks for page 2 again.
        if (!items.isEmpty()) {
            poiPage++;
            nearbyPois.addAll(items);
        }
        // While no search result is picked, the first nearby place is the default choice. This
        // reruns after each page, so it stays the list's first entry.
        if (poi == null && !nearbyPois.isEmpty()) {
            selectedPoi = nearbyPois.get(0);
        }
        view.showPoiList(nearbyPois);
        view.onLoadComplete();
    }

    @Override
    public void onCameraTargetChanged(LatLng target) {
        latitude = target.latitude;
        longitude = target.longitude;
        // Moving the map makes the nearby list stale: paging restarts at 0 and the old places are
        // dropped before the next loadPois.
        poiPage = 0;
        nearbyPois.clear();
    }

    @Override
    public void locate() {
        LocationHelper.requestLocation(new LocationListenerImpl(this), 10000);
    }

    @Override
    public void updateLocation(LatLng latLng) {
        // Moves the centre but leaves nearbyPois and poiPage as they are, unlike
        // onCameraTargetChanged.
        latitude = latLng.latitude;
        longitude = latLng.longitude;
    }

    @Override
    public void setSearchResults(List<PoiItem> searchResults) {
        this.searchResults = searchResults;
    }

    /**
     * Posts the chosen place, or the map's centre when none was chosen, as a LocationChosenEvent.
     */
    @Override
    public void sendLocation() {
        // A search pick (poi) wins over selectedPoi, which is set by selectPoi or by loadPois'
        // default.
        PoiItem chosen = poi != null ? poi : selectedPoi;
        if (chosen != null) {
            LatLonPoint point = chosen.getLatLonPoint();
            EventBus.getInstance().post(new LocationChosenEvent(point.getLatitude(), point.getLongitude(),
                    chosen.getSnippet(), chosen.getTitle(), chosen.getCityName()));
        } else {
            // The bare centre has no place name, so the title is null.
            EventBus.getInstance().post(new LocationChosenEvent(latitude, longitude, address, null, city));
        }
    }

    private static ArrayList<PoiItem> toPoiItems(List<PlaceDirectory.Place> places) {
        ArrayList<PoiItem> items = new ArrayList<>();
        for (PlaceDirectory.Place place : places) {
            // The id is the title joined to the snippet, so two places with equal title and
            // snippet share an id.
            PoiItem item = new PoiItem(place.title + place.snippet,
                    new LatLonPoint(place.latitude, place.longitude), place.title, place.snippet);
            item.setCityName(place.city);
            items.add(item);
        }
        return items;
    }
}
