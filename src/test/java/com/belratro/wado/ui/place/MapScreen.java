package com.belratro.wado.ui.place;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.LatLng;
import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import device.FixedGeocoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the map tests do as a person would: answer the location request, be somewhere, drag the
 * map.
 */
final class MapScreen {

    private MapScreen() {
    }

    /**
     * Logs in with the first-run guide seen, as it would lie over the map. The map asks AMap's
     * servers for no tiles.
     */
    static FragmentActivity logIn(Host host) {
        MapsInitializer.setNetworkEnable(false);
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        return (FragmentActivity) host.logIn("13800000010", "secret10", "Mia");
    }

    /**
     * Allows the location request on screen, which must ask for coarse and fine location.
     */
    static void allowLocation(Host host) {
        Activity top = host.top();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        host.answerPermissions(true);
    }

    /**
     * The device finds itself at this place.
     */
    static void beAt(Host host, double latitude, double longitude, String city) {
        FixedGeocoder.setPlace(city, city);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(LocationManager.class)).simulateLocation(fix);
        host.settle();
    }

    /**
     * A finger drags the map by dx, dy pixels.
     */
    static void drag(Host host, float dx, float dy) {
        host.drag(Host.find("location_choose_map"), dx, dy);
    }

    static LatLng centre() {
        return ((MapView) Host.find("location_choose_map")).getMap().getCameraPosition().target;
    }

    static void assertCentre(double latitude, double longitude) {
        LatLng centre = centre();
        assertEquals(latitude, centre.latitude, 1e-4);
        assertEquals(longitude, centre.longitude, 1e-4);
    }
}
