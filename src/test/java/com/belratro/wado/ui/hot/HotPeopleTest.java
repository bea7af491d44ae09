/*
 * Exercises the hot-people list reached from Discover, against the backend that Host runs inside
 * the test. setUp seeds one user, Ann, with one published work and waits for her row, so every
 * test starts on that list. The tests follow a user, open a profile and a work, open the VIP list,
 * and page through both lists by dragging. rows counts data rows, and dragToTheEnd drags until a
 * wanted count has loaded.
 */
package com.belratro.wado.ui.hot;

import com.belratro.wado.Host;
import com.belratro.wado.ui.discover.DiscoverHomeTest;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class HotPeopleTest {

    private Host host;

    private long ann;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        ann = host.backend.createAccount("13900000001", "secret1", "Ann");
        host.backend.publishBiu(ann, "ann's work", "http://127.0.0.1/a.jpg", "");
        DiscoverHomeTest.openDiscover(host);
        host.tap("discover_hot_people");
        // Later taps by name need Ann's row on screen before any test starts.
        host.until(() -> Host.find("Ann") != null);
    }

    @Test
    public void followsAUser() {
        host.tap("item_square_recommend_follow_ripple");
        // The follow control leaving the row is taken as the sign that the follow went through.
        host.until(() -> Host.find("item_square_recommend_follow_ripple") == null);
    }

    @Test
    public void opensProfileAndWork() {
        host.tap("Ann");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
        // Back returns from the profile to the list, where the row's work tile is tapped next.
        host.top().onBackPressed();
        host.waitFor(500);
        host.tap("recommend_user_topic_1");
        host.until(() -> shown(host, TopicDetailFragment.class) != null);
    }

    @Test
    public void opensTheVipUsersWithTheirBadge() {
        host.backend.grantVip(ann);
        host.tap("hot_people_vip_ripple");
        host.until(() -> shown(host, com.belratro.wado.ui.discover.VipUserFragment.class) != null);
        // The first page is asked for half a second after the page opens.
        host.waitFor(600);
        host.until(() -> Host.find("fragment_vip_user_list") != null && Host.find("Ann") != null);
        // Ann only: Bob, signed in, is no VIP.
        assertEquals(1, rows((ListView) Host.find("fragment_vip_user_list")));
        assertNotNull(Host.find("item_talent_flag"));
    }

    /**
     * Twenty more users (VIPs if vip), so the backend holds 22: a full page of 20 and 2 on the next.
     */
    private void twentyMoreUsers(boolean vip) {
        for (int i = 0; i < 20; i++) {
            // Phone numbers run from 13900001000 to 13900001019, so none clashes with Ann's
            // 13900000001.
            long user = host.backend.createAccount("1390000" + (1000 + i), "secret1", "User " + i);
            if (vip) {
                host.backend.grantVip(user);
            }
        }
    }

    private static int rows(ListView list) {
        // getCount includes header and footer views, so a list with one footer and 22 users
        // reports 23 and this returns 22.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Drags up until the list holds want rows. */
    private void dragToTheEnd(ListView list, int want) {
        // Each drag moves almost a full list height upward, with at most 20 drags, stopping once
        // enough rows are present; the wait then demands the exact count, so a list with extra
        // rows never satisfies it.
        for (int i = 0; i < 20 && rows(list) < want; i++) {
            host.drag(list, -(list.getHeight() - 20));
        }
        host.until(() -> rows(list) == want);
    }

    @Test
    public void pullingDownRefreshesAndTheEndLoadsTheNextPage() throws Exception {
        ListView list = (ListView) Host.find("hot_people_list");
        assertEquals(2, rows(list));
        twentyMoreUsers(false);
        // A downward drag of 400 pulls the list to refresh from a backend now holding 22 users, of
        // which only the first page of 20 arrives.
        host.drag(list, 400);
        ViewGroup layout = (ViewGroup) Host.find("swipeRefreshLayout");
        host.spinnerSettled(layout);
        host.until(() -> rows(list) == 20 && !((SwipeRefreshLayout) layout).isRefreshing());
        dragToTheEnd(list, 22);
    }

    @Test
    public void vipUsersLoadTheirNextPageAtTheEnd() {
        // Ann plus twenty VIPs makes 21: the first page brings 20 and reaching the end brings the
        // last one.
        host.backend.grantVip(ann);
        twentyMoreUsers(true);
        host.tap("hot_people_vip_ripple");
        host.until(() -> Host.find("fragment_vip_user_list") != null);
        ListView list = (ListView) Host.find("fragment_vip_user_list");
        host.waitFor(600);
        host.until(() -> rows(list) == 20);
        dragToTheEnd(list, 21);
    }
}
