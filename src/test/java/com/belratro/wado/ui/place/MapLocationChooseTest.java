/*
 * Tests the chat's place chooser using test helpers. MapScreen logs in, grants location, moves the
 * device and drags the map, and PlaceDirectory supplies the same places the chooser lists. Each
 * test first opens the chooser through openNearThePearlTower and waits for the tower to head the
 * nearby list. Search results arrive ten at a time up to thirty, and sending is observed by a
 * subscriber registered on the event bus.
 */
package com.belratro.wado.ui.place;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.LocationChosenEvent;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import device.PlaceDirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Choosing a place to send in a chat: where I am, the places around the map's centre, a search,
 * and the place sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h560dp")
public class MapLocationChooseTest {

    /**
     * Built in the constructor, so JUnit's fresh instance per test gives each test its own Host.
     */
    private final Host host;

    public MapLocationChooseTest() throws Exception {
        host = new Host();
    }

    /**
     * Logs in, opens the chooser as a chat's location button does, allows the location request
     * and is at the Oriental Pearl Tower.
     */
    private void openNearThePearlTower() {
        FragmentActivity main = MapScreen.logIn(host);
        MapLocationChooseFragment chooser = new MapLocationChooseFragment();
        Bundle bundle = new Bundle();
        // The chooser takes the map type and a starting latitude and longitude from these
        // arguments; the start is AccountManager's stored position.
        bundle.putInt("mapType", 2);
        bundle.putDouble("latitude", AccountManager.latitude);
        bundle.putDouble("longitude", AccountManager.longitude);
        chooser.setArguments(bundle);
        FragmentNavigator.addFragment(main.getSupportFragmentManager(), R.id.fragment_container_no_fit_win,
                chooser, null, "", 0);
        host.until(() -> Host.find("location_choose_map") != null);
        MapScreen.allowLocation(host);
        MapScreen.beAt(host, 31.2397, 121.4997, "上海市");
        // The first row of the nearby list names the tower once the device position is applied.
        host.until(() -> "东方明珠".equals(row("poi_list_to_choose", 0)));
        MapScreen.assertCentre(31.2397, 121.4997);
    }

    private static String row(String list, int position) {
        View row = ((ListView) Host.find(list)).getChildAt(position);
        // Null when the list has no child at that position yet, so the waits can poll before rows
        // are laid out.
        return row == null ? null : ((TextView) row.findViewById(R.id.place_poi_name)).getText().toString();
    }

    @Test
    public void listsPlacesAroundMeAndTheMapCentre() {
        openNearThePearlTower();
        MapScreen.drag(host, 300, 0);
        LatLng centre = MapScreen.centre();
        // Dragging 300 pixels sideways moves the centre's longitude by more than 0.001.
        assertNotEquals(121.4997, centre.longitude, 1e-3);
        // The directory's nearest place to the new centre must differ from the tower, so a
        // matching first row proves the list followed the map.
        String nearest = PlaceDirectory.nearby(centre.latitude, centre.longitude, 0, 1).get(0).title;
        assertNotEquals("东方明珠", nearest);
        host.until(() -> nearest.equals(row("poi_list_to_choose", 0)));

        // The back button returns the map to the device position and the list to the tower.
        host.tap("back_to_begin_location");
        MapScreen.assertCentre(31.2397, 121.4997);
        host.until(() -> "东方明珠".equals(row("poi_list_to_choose", 0)));
    }

    @Test
    public void searchesPageByPageAndBack() {
        openNearThePearlTower();
        host.type("query", "区");
        ListView results = (ListView) Host.find("location_search_result_list");
        // Selecting the last row of each page loads ten more: 10, then 20, then 30.
        host.until(() -> results.getCount() == 10);
        results.setSelection(9);
        host.until(() -> results.getCount() == 20);
        results.setSelection(19);
        host.until(() -> results.getCount() == 30);
        results.setSelection(29);
        host.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // After the end-of-results toast, the count stays at 30.
        assertEquals(30, results.getCount());

        host.tap("search_clear");
        // Clearing the search removes the results list and brings the nearby list back.
        assertNull(Host.find("location_search_result_list"));
        host.until(() -> "东方明珠".equals(row("poi_list_to_choose", 0)));
    }

    /**
     * Stands in for a chat, collecting each LocationChosenEvent the bus posts.
     */
    public static class Chat {
        final List<LocationChosenEvent> places = new ArrayList<>();

        @Subscribe
        public void onLocationChosen(LocationChosenEvent event) {
            places.add(event);
        }
    }

    @Test
    public void sendsThePickedPlace() {
        openNearThePearlTower();
        String title = row("poi_list_to_choose", 1);
        host.tap(title);
        ListView list = (ListView) Host.find("poi_list_to_choose");
        // Only the tapped second row shows the pick mark; the first row shows none.
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.place_poi_recommend)).getDrawable());
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.place_poi_recommend)).getDrawable());
        // The directory's first match for the title gives the coordinates the map centres on and
        // the address expected in the event.
        PlaceDirectory.Place place = PlaceDirectory.search(title, null, 0, 1).get(0);
        MapScreen.assertCentre(place.latitude, place.longitude);

        Chat chat = new Chat();
        EventBus.getInstance().register(chat);
        try {
            host.tap("btn_location_send");
            host.until(() -> Host.find("location_choose_map") == null);
        } finally {
            // Unregistering in finally keeps the subscriber off the bus even if the wait fails.
            EventBus.getInstance().unregister(chat);
        }
        // Exactly one event is sent, carrying the title, address and coordinates of the picked
        // place.
        assertEquals(1, chat.places.size());
        LocationChosenEvent sent = chat.places.get(0);
        assertEquals(title, sent.title);
        assertEquals(place.snippet, sent.address);
        assertEquals(place.latitude, sent.latitude, 1e-9);
        assertEquals(place.longitude, sent.longitude, 1e-9);
    }
}
