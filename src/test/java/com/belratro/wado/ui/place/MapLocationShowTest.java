/*
 * Drives the place-display fragment the way a chat's location message opens it, then checks what
 * the map shows. Each test logs in through MapScreen and builds the fragment with latitude,
 * longitude, address, map type and a show-own-position flag in its arguments. It adds the fragment
 * to the main activity's container and waits for the address text to appear. Markers are read from
 * the map view's on-screen markers, and the centre from its camera, so assertions test the drawn
 * map rather than fragment fields. The own-position tests answer the pending coarse-and-fine
 * permission request first, because MapScreen.allowLocation asserts that the request exists.
 */
package com.belratro.wado.ui.place;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.belratro.wado.Host;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.wadoufdg.rthtjhc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Showing a place sent in a chat: its marker and address, and my own position with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MapLocationShowTest {

    /**
     * Markers are compared with these coordinates within 1e-6 degrees, and the camera centre
     * within 1e-4 through MapScreen.assertCentre.
     */
    private static final LatLng PEARL_TOWER = new LatLng(31.239703, 121.499718);

    private final Host host;

    public MapLocationShowTest() throws Exception {
        host = new Host();
    }

    /**
     * Logs in and opens the place as a chat's location message does.
     */
    private void openThePearlTower(boolean showSelfLocation) {
        FragmentActivity main = MapScreen.logIn(host);
        MapLocationShowFragment place = new MapLocationShowFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", PEARL_TOWER.latitude);
        bundle.putDouble("longitude", PEARL_TOWER.longitude);
        bundle.putString("address", "浦东新区世纪大道1号");
        bundle.putInt("mapType", 2);
        bundle.putBoolean("showSelfLocation", showSelfLocation);
        place.setArguments(bundle);
        FragmentNavigator.addFragment(main.getSupportFragmentManager(), R.id.fragment_container_no_fit_win,
                place, null, "", 0);
        // Waiting for the address text means the fragment has read its arguments and shown its
        // views before any test looks up the map view.
        host.until(() -> Host.find("浦东新区世纪大道1号") != null);
    }

    /**
     * Each call rebuilds the list from the map view, because markers appear as location updates
     * arrive; for example, the count goes from 1 to 2 in showsMyOwnPositionToo.
     */
    private static List<LatLng> markers() {
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : ((MapView) Host.find("location_choose_map")).getMap().getMapScreenMarkers()) {
            positions.add(marker.getPosition());
        }
        return positions;
    }

    @Test
    public void showsThePlaceAndGoesBackToIt() {
        openThePearlTower(false);
        MapScreen.assertCentre(PEARL_TOWER.latitude, PEARL_TOWER.longitude);
        assertEquals(1, markers().size());
        assertEquals(PEARL_TOWER.latitude, markers().get(0).latitude, 1e-6);
        assertEquals(PEARL_TOWER.longitude, markers().get(0).longitude, 1e-6);

        // A 300-pixel horizontal drag moves the camera off the place, so the back-to-start button
        // has a real move to undo.
        MapScreen.drag(host, 300, 0);
        host.tap("back_to_begin_location");
        MapScreen.assertCentre(PEARL_TOWER.latitude, PEARL_TOWER.longitude);

        ((ViewGroup) Host.find("tb_people_filter_back")).getChildAt(0).performClick();
        // The back bar's first child was clicked; 600 ms of transition pass before the test polls
        // for the map view to be gone.
        host.waitFor(600);
        host.until(() -> Host.find("location_choose_map") == null);
    }

    @Test
    public void showsMyOwnPositionToo() {
        openThePearlTower(true);
        MapScreen.allowLocation(host);
        MapScreen.beAt(host, 31.2380, 121.5030, "上海市");
        // The second marker is the device's own position, which the map also centres on.
        host.until(() -> markers().size() == 2);
        MapScreen.assertCentre(31.2380, 121.5030);
        List<LatLng> markers = markers();
        // Exactly one of the two markers (exclusive or) sits at the place's latitude, so the other
        // must be the own position; the message prints the list because marker order is not set.
        assertTrue(markers.toString(), markers.get(0).latitude == PEARL_TOWER.latitude
                ^ markers.get(1).latitude == PEARL_TOWER.latitude);
    }

    @Test
    public void noFixInTimeShowsNoOwnPosition() {
        openThePearlTower(true);
        MapScreen.allowLocation(host);
        // About 10.5 seconds of host time pass with no simulated location, and the map must stay
        // on the place with its single marker.
        host.waitFor(10500);
        MapScreen.assertCentre(PEARL_TOWER.latitude, PEARL_TOWER.longitude);
        assertEquals(markers().toString(), 1, markers().size());
    }

    @Test
    public void leavingBeforeMyPositionComesIsNoCrash() {
        openThePearlTower(true);
        MapScreen.allowLocation(host);
        ((ViewGroup) Host.find("tb_people_filter_back")).getChildAt(0).performClick();
        host.waitFor(600);
        host.until(() -> Host.find("location_choose_map") == null);
        // A location arrives only after the fragment has left, and the short wait lets any late
        // callback run; the test passes if nothing throws.
        MapScreen.beAt(host, 31.2380, 121.5030, "上海市");
        host.waitFor(100);
    }
}
