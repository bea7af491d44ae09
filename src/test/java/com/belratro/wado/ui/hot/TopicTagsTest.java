/*
 * Drives the tag list reached from Discover's category entry, whose pager holds a hottest page and
 * a latest page of tags, against Host's backend. openTags opens it. The tests check that both
 * pages load, that an event tag opens its event, that dragging to the end loads a second page, and
 * that pulling down brings a newly active tag to the top. tapOnScreen and onScreen choose, among
 * views with the same text, the one inside the visible window.
 */
package com.belratro.wado.ui.hot;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belratro.wado.Host;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.ui.discover.DiscoverHomeTest;
import com.belratro.wado.ui.discover.SpecialEventDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TopicTagsTest {

    private Host host;

    private long author;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        author = host.backend.createAccount("13900000001", "secret1", "Ann");
    }

    private void openTags() {
        DiscoverHomeTest.openDiscover(host);
        host.tap("discover_category");
    }

    @Test
    public void bothTabsListTagsAndEventTagOpensEvent() {
        host.backend.addCategory("Old", "", "http://127.0.0.1/o.jpg", 0, false);
        host.backend.addEvent("Summer", "http://127.0.0.1/s.jpg", "<p>fun</p>", 1, false);
        openTags();
        host.tap("Latest");
        // Both pages load: hottest and latest each list both tags.
        host.until(() -> Host.screen().split("#Summer", -1).length == 3 && Host.screen().split("#Old", -1).length == 3);
        tapOnScreen("#Summer");
        host.until(() -> shown(host, SpecialEventDetailFragment.class) != null);
    }

    @Test
    public void theEndLoadsTheNextPageAndPullingDownRefreshes() throws Exception {
        // A page holds 20 tags; the hottest tab lists those with most works first.
        for (int i = 0; i < 21; i++) {
            host.backend.addCategory("Tag " + i, "", "http://127.0.0.1/" + i + ".jpg", 0, false);
        }
        openTags();
        host.until(() -> shown(host, HotCategoryHomeFragment.class) != null);
        HotCategoryFragment hottest = (HotCategoryFragment) shown(host, HotCategoryHomeFragment.class)
                .getChildFragmentManager().getFragments().get(0);
        assertEquals(2, hottest.listType);
        host.until(() -> hottest.adapter != null && hottest.adapter.getCount() == 20);
        ListView list = hottest.mHotCategoryListView;
        // Dragging stops as soon as the count moves past 20, after at most 20 drags.
        for (int i = 0; i < 20 && hottest.adapter.getCount() == 20; i++) {
            host.drag(list, -(list.getHeight() - 20));
        }
        host.until(() -> hottest.adapter.getCount() == 21);
        // Index 20 is the 21st row, which came with the second page.
        assertEquals("Tag 20", ((CategoryBean) hottest.adapter.getItem(20)).getTitle());
        host.backend.addCategory("Fresh", "", "http://127.0.0.1/f.jpg", 0, false);
        host.backend.publishBiu(author, "entry", "http://127.0.0.1/e.jpg", "Fresh");
        // Drags down until the first row is back in view, so the final drag of 400 starts at the
        // top and pulls to refresh.
        for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++) {
            host.drag(list, list.getHeight() - 20);
        }
        host.drag(list, 400);
        host.spinnerSettled(hottest.mSwipeRefreshLayout);
        // Fresh has one work while every other tag has none, so after the refresh it heads the
        // hottest list.
        host.until(() -> "Fresh".equals(((CategoryBean) hottest.adapter.getItem(0)).getTitle()));
    }

    /**
     * Taps the view showing text inside the screen (the pager keeps its other page beside it).
     */
    private void tapOnScreen(String text) {
        host.tap(onScreen(host.top().getWindow().getDecorView(), text));
    }

    private static View onScreen(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The view's left edge, in window coordinates, must lie within the root view's width,
            // otherwise this copy is passed over and the search goes on; on a root 720 px wide, a
            // copy at x = 720 is rejected and one at x = 0 is kept.
            return at[0] >= 0 && at[0] < view.getRootView().getWidth() ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
