/*
 * Drives the special events list and its detail page on a fixed-size screen, with events, works
 * and likes seeded in the host's backend. openEvents reaches the list through the Discover tab's
 * header shortcut, and openLastEvent taps an event image to open the detail page. The tests cover
 * several behaviours. Events are grouped under status titles, and the list refreshes on a pull and
 * pages at the end. The banner address is read out of the drawee controller by reflection. The
 * WebView description collapses and expands, with the TallDescription shadow standing in for
 * layout. The chosen, latest and hottest tabs keep their order, and the top bar holds still while
 * the header collapses.
 */
package com.belratro.wado.ui.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belratro.wado.Host;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.ui.hot.TopicCategoryAdapter;
import com.wadoufdg.rthtjhc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SpecialEventTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    private SpecialEventFragment openEvents() {
        DiscoverHomeTest.openDiscover(host);
        host.tap("discover_event");
        // The fragment is added after the tap, so it is polled for before being looked up for the
        // caller.
        host.until(() -> shown(host, SpecialEventFragment.class) != null);
        return shown(host, SpecialEventFragment.class);
    }

    private SpecialEventDetailFragment openLastEvent() {
        host.until(() -> Host.find("event_image") != null);
        // The last row shown is the last event.
        host.tap("event_image");
        host.until(() -> shown(host, SpecialEventDetailFragment.class) != null);
        return shown(host, SpecialEventDetailFragment.class);
    }

    @Test
    public void eventsGroupedByStatusAndOneOpensWithItsWorks() {
        // As the titles asserted below show, an event with status 2 lists under "Coming soon" and
        // one with status 1 under "Running".
        host.backend.addEvent("Soon one", host.backend.url() + "/d.jpg", "<p>later</p>", 2, false);
        host.backend.addEvent("Running one", host.backend.url() + "/r.jpg", "<p>on now</p>", 1, true);
        long author = host.backend.createAccount("13900000001", "secret1", "Ann");
        // The last argument ties the work to the event by its title, which is why the detail page
        // shows "#Running one".
        host.backend.publishBiu(author, "entry", host.backend.url() + "/e.jpg", "Running one");
        openEvents();
        host.until(() -> Host.find("Running") != null && Host.find("Coming soon") != null);
        openLastEvent();
        host.until(() -> Host.find("#Running one") != null);
        host.tap("toolbar_join_ripple");
        // Joining opens a further window over the page, so the window count rises above one.
        host.until(() -> Host.windows().size() > 1);
    }

    @Test
    public void pullingDownRefreshesAndTheEndLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 21; i++) {
            host.backend.addEvent("Event " + i, host.backend.url() + "/" + i + ".jpg", "<p>" + i + "</p>", 1, false);
        }
        SpecialEventFragment events = openEvents();
        // A page holds 20 events, here all running, under one title.
        host.until(() -> events.adapter.getCount() == 21);
        host.backend.addEvent("Soon one", host.backend.url() + "/s.jpg", "<p>soon</p>", 2, false);
        ListView list = (ListView) Host.find("fragment_special_event_list");
        // A 400 px downward drag starts the pull; spinnerSettled waits for the refresh layout's
        // spinner to finish.
        host.drag(list, 400);
        host.spinnerSettled((ViewGroup) Host.find("swipeRefreshLayout"));
        host.until(() -> Host.find("Coming soon") != null);
        // After the refresh 22 events exist. The first page's 20 events plus the two titles give
        // 22 entries.
        assertEquals(22, events.adapter.getCount());
        // The two running events left for the second page go on under the first page's title.
        for (int i = 0; i < 20 && events.adapter.getCount() == 22; i++) {
            host.drag(list, -(list.getHeight() - 20));
        }
        // The two running events left over add 2 entries with no new title, 22 + 2 = 24. The last
        // of them is Event 0, the first one added.
        host.until(() -> events.adapter.getCount() == 24);
        assertEquals("Event 0", events.adapter.getCategory(23).getTitle());
    }

    /**
     * The web engine lays the description out 60 CSS pixels (dp) tall, more than its collapsed
     * 40dp; Robolectric's WebView lays nothing out.
     */
    @Implements(WebView.class)
    public static class TallDescription extends ShadowWebView {
        @Implementation
        protected int getContentHeight() {
            return 60;
        }
    }

    /**
     * The address the app gave the drawee view to show.
     */
    private static String imageOf(SimpleDraweeView view) throws Exception {
        // Reaches the controller's private data source supplier and then the image request it
        // holds. Both field names are internal to Fresco, so a change there breaks the lookup, not
        // the app.
        Field supplier = PipelineDraweeController.class.getDeclaredField("mDataSourceSupplier");
        supplier.setAccessible(true);
        Object source = supplier.get(view.getController());
        Field request = source.getClass().getDeclaredField("val$imageRequest");
        request.setAccessible(true);
        return ((ImageRequest) request.get(source)).getSourceUri().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi", shadows = TallDescription.class)
    public void eventPageShowsItsBannerAndItsDescriptionExpandsAndCollapses() throws Exception {
        String banner = host.backend.url() + "/banner.jpg";
        host.backend.addEvent("Running one", banner, "<p>on now</p>", 1, false);
        openEvents();
        SpecialEventDetailFragment detail = openLastEvent();
        assertEquals(banner, imageOf(detail.mEventImage));
        WebView description = (WebView) Host.find("event_description");
        // The app may add markup around the description, so only containment of the event's HTML
        // is checked.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<p>on now</p>"));
        // The engine has loaded the page.
        shadowOf(description).getWebViewClient().onPageFinished(description, null);
        host.waitFor(500);
        // The More toggle appears only after the finished page is measured against the collapsed
        // height.
        host.until(() -> Host.find("More") != null);
        host.tap("More");
        // Expanding sets the height to wrap content. Collapsing restores 40dp in pixels and shows
        // More again.
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, description.getLayoutParams().height);
        host.tap("Less");
        assertEquals(DimenUtils.dpToPx(40f), description.getLayoutParams().height);
        assertNotNull(Host.find("More"));
    }

    /**
     * The works the shown tab lists, top first.
     */
    private List<Long> works(SpecialEventDetailFragment detail) {
        // Reads the current tab's fragment and its list adapter, and maps each row to its work id
        // in display order.
        TopicCategoryPagerAdapter pages = (TopicCategoryPagerAdapter) detail.mTopicViewPager.getAdapter();
        View page = pages.getFragment(detail.mTopicViewPager.getCurrentItem()).getView();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(R.id.topic_category_list)).getAdapter();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(((TopicCategoryAdapter) adapter).getItem(i).getBiuId());
        }
        return ids;
    }

    @Test
    public void chosenLatestAndHottestTabsListTheEventsWorks() {
        host.backend.addEvent("Photo week", host.backend.url() + "/p.jpg", "<p>photos</p>", 1, true);
        long author = host.backend.createAccount("13900000001", "secret1", "Ann");
        long fan = host.backend.createAccount("13900000002", "secret1", "Fan");
        // Three works join the event, and the fourth has no event, so it must show in no tab. The
        // first is chosen, the second gets the fan's like, and the third is the newest.
        long chosen = host.backend.publishBiu(author, "first", host.backend.url() + "/1.jpg", "Photo week");
        long liked = host.backend.publishBiu(author, "second", host.backend.url() + "/2.jpg", "Photo week");
        long newest = host.backend.publishBiu(author, "third", host.backend.url() + "/3.jpg", "Photo week");
        host.backend.publishBiu(author, "elsewhere", host.backend.url() + "/4.jpg", "");
        host.backend.choose(chosen);
        host.backend.approveBiu(liked, fan);
        openEvents();
        SpecialEventDetailFragment detail = openLastEvent();
        // The default tab lists only the chosen work.
        host.until(() -> works(detail).equals(Arrays.asList(chosen)));
        host.tap("Latest");
        // Latest lists all three event works, newest first.
        host.until(() -> works(detail).equals(Arrays.asList(newest, liked, chosen)));
        host.tap("Hottest");
        // Hottest puts the liked work first, and the two works without likes follow newest first.
        host.until(() -> works(detail).equals(Arrays.asList(liked, newest, chosen)));
    }

    @Test
    public void theTopBarStaysInPlaceWhileTheHeaderCollapses() {
        host.backend.addEvent("Running one", host.backend.url() + "/r.jpg", "<p>on now</p>", 1, true);
        openEvents();
        openLastEvent();
        View back = Host.find("toolbar_back_ripple");
        View tabs = Host.find("event_tab");
        int[] backAt = new int[2];
        int[] tabsAt = new int[2];
        back.getLocationInWindow(backAt);
        tabs.getLocationInWindow(tabsAt);
        int tabsTop = tabsAt[1];
        // Positions are read before and after a 300 px upward drag. The tabs must rise with the
        // collapsing header while the back button's top stays the same.
        host.drag(tabs, -300);
        tabs.getLocationInWindow(tabsAt);
        assertTrue(tabsAt[1] < tabsTop);
        int backTop = backAt[1];
        back.getLocationInWindow(backAt);
        assertEquals(backTop, backAt[1]);
    }
}
