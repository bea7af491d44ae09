package com.belratro.wado.ui.discover;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.belratro.wado.Host;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.hot.HotCategoryHomeFragment;
import com.belratro.wado.ui.hot.HotPeopleFragment;
import com.belratro.wado.ui.main.event.WebAdvertisementFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.search.SearchFragment;
import com.belratro.wado.ui.square.SquareChoiceCoverFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DiscoverHomeTest {

    private Host host;

    private long author;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        author = host.backend.createAccount("13900000001", "secret1", "Ann");
    }

    /**
     * This test's screens are never destroyed and stay on the app's bus: a later test's tab tap
     * makes them refresh against this backend, which must then not answer (with a token error
     * that opens the login screen).
     */
    @After
    public void tearDown() throws Exception {
        host.backend.stop();
    }

    /**
     * The fragment of this type the app shows now, or null.
     */
    public static <T extends Fragment> T shown(Host host, Class<T> type) {
        return shown(((FragmentActivity) host.top()).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            T inner = shown(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Logs Bob in, who saw the launch guide before, and opens the Discover tab. (A second tap on
     * the shown tab would start a refresh.)
     */
    public static DiscoverHomeFragment openDiscover(Host host) {
        com.belratro.wado.model.dao.WadoSharePreferencesHelper.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        host.logIn("13800000000", "secret1", "Bob");
        host.tap("fragment_welcome_search_event_and_people");
        host.until(() -> Host.find("discover_header_item") != null);
        return shown(host, DiscoverHomeFragment.class);
    }

    /**
     * Taps the banner once the backend's ads are in it and the header has been laid out again
     * to show it (it is gone while there are none).
     */
    public static void tapBanner(Host host) {
        DiscoverHomeFragment discover = shown(host, DiscoverHomeFragment.class);
        host.until(() -> discover.adapter.advertisements.size() > 0);
        host.waitFor(500);
        host.tap("discover_banner");
    }

    private DiscoverHomeFragment openDiscover() {
        return openDiscover(host);
    }

    @Test
    public void showsLatestWorksAndOpensOne() {
        long biuId = host.backend.publishBiu(author, "first work", "http://127.0.0.1/a.jpg", "");
        DiscoverHomeFragment discover = openDiscover();
        host.until(() -> discover.beanList.size() == 1);
        assertEquals(biuId, discover.beanList.get(0).getBiuId());
        host.tap("discover_topic_image");
        host.until(() -> shown(host, TopicDetailFragment.class) != null);
    }

    @Test
    public void loadsMoreAtTheEnd() {
        for (int i = 0; i < 35; i++) {
            host.backend.publishBiu(author, "work " + i, "http://127.0.0.1/" + i + ".jpg", "");
        }
        DiscoverHomeFragment discover = openDiscover();
        host.until(() -> discover.beanList.size() == 30);
        discover.onLoadMore();
        host.until(() -> discover.beanList.size() == 35);
        assertEquals(36, discover.adapter.getItemCount());
    }

    @Test
    public void refreshReloadsAndDeletedWorkLeaves() {
        long first = host.backend.publishBiu(author, "first", "http://127.0.0.1/a.jpg", "");
        DiscoverHomeFragment discover = openDiscover();
        host.until(() -> discover.beanList.size() == 1);
        host.backend.publishBiu(author, "second", "http://127.0.0.1/b.jpg", "");
        // The pull layout calls its handler when a pull is released.
        discover.onRefreshBegin(discover.mSwipeRefresh);
        host.waitFor(2500);
        host.until(() -> discover.beanList.size() == 2);
        com.belratro.wado.common.Bus.EventBus.getInstance().post(new com.belratro.wado.common.Bus.event.DeleteTopicEvent(first));
        host.until(() -> discover.beanList.size() == 1);
    }

    @Test
    public void tappingTheTabAgainReloads() throws Exception {
        host.backend.publishBiu(author, "first", "http://127.0.0.1/a.jpg", "");
        DiscoverHomeFragment discover = openDiscover();
        host.until(() -> discover.beanList.size() == 1);
        host.backend.publishBiu(author, "second", "http://127.0.0.1/b.jpg", "");
        // The shown tab tapped again pulls the list down to refresh it (ultra-ptr's autoRefresh).
        Thread.sleep(600); // the fast-tap guard reads the wall clock
        host.tap("fragment_welcome_search_event_and_people");
        host.waitFor(3000);
        host.until(() -> discover.beanList.size() == 2);
    }

    @Test
    public void bannerOpensTheAdPage() {
        host.backend.addBanner(null, "Sale", "http://127.0.0.1/ad.jpg", "http://127.0.0.1/sale");
        openDiscover();
        tapBanner(host);
        host.until(() -> shown(host, WebAdvertisementFragment.class) != null);
    }

    @Test
    public void headerShortcutsOpenTheirPages() {
        openDiscover();
        host.tap("discover_essence");
        assertNotNull(shown(host, SquareChoiceCoverFragment.class));
        host.top().onBackPressed();
        host.waitFor(500);
        host.tap("discover_event");
        assertNotNull(shown(host, SpecialEventFragment.class));
        host.top().onBackPressed();
        host.waitFor(500);
        host.tap("discover_hot_people");
        assertNotNull(shown(host, HotPeopleFragment.class));
        host.top().onBackPressed();
        host.waitFor(500);
        host.tap("discover_category");
        assertNotNull(shown(host, HotCategoryHomeFragment.class));
        host.top().onBackPressed();
        host.waitFor(500);
        host.tap("filter_container");
        assertNotNull(shown(host, SearchFragment.class));
    }

    @Test
    public void backendDownShowsTheCachedWorks() throws Exception {
        long biuId = host.backend.publishBiu(author, "first work", "http://127.0.0.1/a.jpg", "");
        DiscoverHomeFragment discover = openDiscover();
        host.until(() -> discover.beanList.size() == 1);
        // The app starts again with the backend out of reach.
        host.backend.stop();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), BaseActivity.MainActivity.class));
        Thread.sleep(600); // the fast-tap guard reads the wall clock
        host.tap("fragment_welcome_search_event_and_people");
        host.until(() -> {
            DiscoverHomeFragment again = shown(host, DiscoverHomeFragment.class);
            return again != null && again != discover && again.beanList != null && again.beanList.size() == 1;
        });
        assertEquals(biuId, shown(host, DiscoverHomeFragment.class).beanList.get(0).getBiuId());
    }

    @Test
    public void topBarHidesOnScrollDownAndShowsOnScrollUp() {
        for (int i = 0; i < 24; i++) {
            host.backend.publishBiu(author, "work " + i, "http://127.0.0.1/" + i + ".jpg", "");
        }
        DiscoverHomeFragment discover = openDiscover();
        host.until(() -> discover.beanList.size() == 24);
        host.waitFor(500);
        // The bar slides out over 200 ms of device time, and back in the same way.
        discover.mDiscoverHomeList.scrollBy(0, 200);
        host.waitFor(500);
        assertEquals(-discover.mHomeTopbar.getHeight(), discover.mHomeTopbar.getTranslationY(), 0f);
        discover.mDiscoverHomeList.scrollBy(0, -100);
        host.waitFor(500);
        assertEquals(0f, discover.mHomeTopbar.getTranslationY(), 0f);
    }
}
