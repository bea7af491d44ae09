/*
 * Checks the fans and following lists that open from the me tab, against follows seeded on the
 * test backend after MeTab.open. The tests cover which names each list holds, that a row opens the
 * profile, and the paging that goes from a first page of 20 rows to 21 after "Load more". They
 * also check that the chat option opens the chat. Taps close together are spaced with
 * Thread.sleep, because the app's tap guard reads the real clock.
 */
package com.belratro.wado.ui.manager;

import com.belratro.wado.AccountManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belratro.wado.Host;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.ui.chat.ChatFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.data.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Following and fans, opened from the me tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MeetListTest {

    @Test
    public void listsFansAndFollowing() throws Exception {
        Host host = new Host();
        long fan = host.backend.createAccount("13900139001", "secret1", "Fanny");
        long idol = host.backend.createAccount("13900139002", "secret1", "Idola");
        long late = host.backend.createAccount("13900139003", "secret1", "Fred");
        MeTab.open(host);
        long me = AccountManager.getInstance().getUserInfoId();
        // Fanny and Fred follow Ann and Ann follows Idola, so the fans list should have two people
        // and the following list one.
        host.backend.follow(fan, me);
        host.backend.follow(me, idol);
        host.backend.follow(late, me);
        host.tap("meet_me_container");
        host.until(() -> Host.find("Fanny") != null);
        // Fred followed after Fanny, and the test expects his name in the row view that find
        // returns.
        assertEquals("Fred", ((android.widget.TextView) Host.find("item_followings_name", true)).getText().toString());
        // Idola is followed by Ann but does not follow her, so she must not appear among the fans.
        assertNull(Host.find("Idola"));
        host.top().onBackPressed();
        // Gives the fans page time to close before the following entry is tapped.
        host.waitFor(400);
        host.tap("meet_other_container");
        host.until(() -> Host.find("Idola") != null);
        assertNull(Host.find("Fanny"));
        // A row opens the profile (the tap guard reads the real clock).
        Thread.sleep(600);
        host.tap("Idola");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
    }

    /**
     * Counts only the data rows: the list's adapter is a HeaderViewListAdapter, and its wrapped
     * adapter leaves out header and footer views.
     */
    private static int rows(String list) {
        return ((HeaderViewListAdapter) ((ListView) Host.find(list)).getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void theFollowingListLoadsItsNextPage() throws Exception {
        Host host = new Host();
        MeTab.open(host);
        long me = AccountManager.getInstance().getUserInfoId();
        // 21 follows, with phone numbers 13900139010 to 13900139030, one more than the 20 rows
        // expected on the first page.
        for (int i = 0; i < 21; i++) {
            host.backend.follow(me, host.backend.createAccount("139001390" + (10 + i), "secret1", "Idol" + i));
        }
        host.tap("meet_other_container");
        host.until(() -> Host.find("following_people") != null && rows("following_people") == 20);
        ListView list = (ListView) Host.find("following_people");
        // A swipe to the end of the list, where "load more" shows.
        for (int i = 0; i < 10; i++) {
            // Each step scrolls half the list's height and settles, so that new rows are laid out
            // before the next step. Ten steps reach the end of the 20 rows.
            list.scrollListBy(list.getHeight() / 2);
            host.settle();
        }
        host.tap("Load more");
        // The next page adds the 21st followed user.
        host.until(() -> rows("following_people") == 21);
    }

    @Test
    public void chatOnAFollowedUserOpensTheChat() throws Exception {
        Host host = new Host();
        long idol = host.backend.createAccount("13900139002", "secret1", "Idola");
        MeTab.open(host);
        host.backend.follow(AccountManager.getInstance().getUserInfoId(), idol);
        // Signing in to chat is the chat area's part; here it is taken as done.
        WadoApplication.chatLoggedIn = true;
        host.tap("meet_other_container");
        host.until(() -> Host.find("Idola") != null);
        host.tap("following_options_ripple");
        host.tap("Chat");
        host.until(() -> shown(host, ChatFragment.class) != null);
        // This is a static flag, so it is set back to keep later tests in the same run from seeing
        // chat as signed in.
        WadoApplication.chatLoggedIn = false;
    }
}
