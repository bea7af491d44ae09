package com.belratro.wado.ui.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ChatTabReselectEvent;
import com.belratro.wado.common.Bus.event.ConversationEditMenuEvent;
import com.belratro.wado.common.Bus.event.LaunchEventClickEvent;
import com.belratro.wado.common.Bus.event.SwitchTabEvent;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.publish.PhotoEditFragment;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen after login: its four tabs, their pages and reselect taps, the unread badge.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The me page's first-run guide was seen before.
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setPersonalDataModified(true);
    }

    /**
     * Logs Ann in, a returning user who has seen the launch guide unless firstRun.
     */
    private void logIn(boolean firstRun) {
        // Written before the login so the flag is already stored when the main screen appears;
        // firstRun true leaves the launch guide to show.
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(!firstRun);
        host.logIn("13800138000", "secret1", "Ann");
    }

    private int page() {
        return ((ViewPager) Host.find("fragment_home_list")).getCurrentItem();
    }

    /**
     * String.matches needs the whole request line to match, so a pattern such as GET
     * /users/\\d+/integral must cover both method and path.
     */
    private int served(String request) {
        int count = 0;
        for (String served : host.backend.requests) {
            if (served.matches(request)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lets real time pass, as between two taps a person makes (the app ignores taps closer than
     * half a second on one view).
     */
    static void pause() {
        try {
            // Sleeps the real thread rather than using host.waitFor, so wall-clock time passes for
            // the app's tap interval check.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interruption is not lost for the caller.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void tabsShowTheirPagesAndReselectActs() {
        logIn(false);
        host.tap("Discover");
        assertEquals(1, page());

        host.tap("Messages");
        assertEquals(2, page());
        // Tapped again, the messages tab posts its reselect event (the list scrolls up on it).
        List<ChatTabReselectEvent> reselected = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void on(ChatTabReselectEvent event) {
                reselected.add(event);
            }
        };
        // The listener is registered only around the second Messages tap, so only the reselect can
        // be counted, and exactly one event must arrive.
        EventBus.getInstance().register(listener);
        pause();
        host.tap("Messages");
        EventBus.getInstance().unregister(listener);
        assertEquals(1, reselected.size());

        host.tap("Me");
        assertEquals(3, page());
        // Lets the me page's first loads finish so the baseline count taken next already includes
        // them.
        host.waitFor(1000);
        // Tapped again, the me page fetches the user's points anew.
        int pointLoads = served("GET /users/\\d+/integral");
        pause();
        host.tap("Me");
        host.waitFor(1000);
        // The request list is the failure message, showing what was served when no new points
        // request came.
        assertTrue(host.backend.requests.toString(), served("GET /users/\\d+/integral") > pointLoads);

        host.tap("Square");
        assertEquals(0, page());
    }

    @Test
    public void launchButtonEndsTheGuideAndOffersTheChoices() {
        logIn(true);
        List<Object> posted = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void on(LaunchEventClickEvent event) {
                posted.add(event);
            }
        };
        EventBus.getInstance().register(listener);
        // Counts the window's top-level children; the guide overlay is one of them, so ending the
        // guide must drop the count by exactly one.
        int layers = ((ViewGroup) host.top().getWindow().getDecorView()).getChildCount();
        host.tap("fragment_event_launch");
        EventBus.getInstance().unregister(listener);
        assertEquals(1, posted.size());
        assertEquals(layers - 1, ((ViewGroup) host.top().getWindow().getDecorView()).getChildCount());
        // The guide is stored as finished, which is the state logIn(false) sets up for the other
        // tests.
        assertTrue(WadoSharePreferencesHelper.getInstance(host.top()).getFirstLaunchTopicFinish());

        host.tap("launch_popup_album_ly");
        host.until(() -> ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof PhotoEditFragment);
        // Once the photo editor is showing, the launch choices popup must be gone.
        assertNull(Host.find("launch_popup_album_ly"));
    }

    @Test
    public void conversationEditMenuSlidesInAndOutAndChoosesAll() {
        logIn(false);
        host.tap("Messages");
        host.tap("conversation_operate");
        View tabs = Host.find("bottom_menu");
        View menu = Host.find("bottom_edit_menu");
        // Fully shown, the tab bar is pushed down by exactly the menu's height and the menu is
        // opaque; the deltas 0.5 and 0.01 allow for float rounding.
        assertTrue(menu.getHeight() > 0);
        assertEquals(menu.getHeight(), tabs.getTranslationY(), 0.5f);
        assertEquals(1f, menu.getAlpha(), 0.01f);

        List<SwitchTabEvent> posted = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void on(SwitchTabEvent event) {
                posted.add(event);
            }
        };
        EventBus.getInstance().register(listener);
        host.tap("Choose all");
        EventBus.getInstance().unregister(listener);
        assertEquals(1, posted.size());
        assertEquals(1, posted.get(0).action);

        // Leaving edit mode (the conversations post this as they leave it) slides the menu out.
        EventBus.getInstance().post(new ConversationEditMenuEvent(false));
        // 400 ms lets the slide-out finish: the tab bar returns to 0 and the menu fades to
        // transparent.
        host.waitFor(400);
        assertEquals(0f, tabs.getTranslationY(), 0.5f);
        assertEquals(0f, menu.getAlpha(), 0.01f);
    }

    /**
     * Opens the link as the phone does: the VIEW intent goes to the activity whose filter takes it.
     */
    private void openLink(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits resolution to this app, and resolveActivity picks the activity whose
        // filter accepts the link; with no match it returns null and this line throws.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
        // Naming the resolved class makes the intent explicit, so host.launch starts exactly that
        // activity.
        host.launch(view.setClassName(target.packageName, target.name));
        host.waitFor(4500);
    }

    @Test
    public void anEventLinkOpensTheEventOnceSignedIn() {
        long event = host.backend.addEvent("Lantern night", host.backend.url() + "/l.jpg", "<p>lanterns</p>", 1, false);
        host.backend.createAccount("13800138000", "secret1", "Ann");
        // The link arrives while signed out, so the event has to be held until the phone login
        // below completes.
        openLink("wado://event/" + event);
        host.tap("guide_phone_login_ripple");
        host.type("login_input_phone_num", "13800138000");
        host.type("login_input_password", "secret1");
        host.tap("login_ripple");
        host.until(() -> Host.find("#Lantern night") != null);
        // After the event page titled #Lantern night opens, the pending event flag must be cleared
        // so the event does not open again.
        assertFalse(AccountManager.hasPendingEvent);
    }

    @Test
    public void aSignedInUsersLinkToAnUnknownEventIsTold() {
        logIn(false);
        openLink("wado://event/999");
        // An unknown id only produces a toast and leaves the home pager in place.
        host.until(() -> "The item does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Host.find("fragment_home_list") != null);
    }

    private static String badge() {
        TextView badge = (TextView) Host.find("fragment_message_center").findViewById(R.id.unread_msg_number);
        // A hidden badge reads as "", so "" means nothing unread rather than an empty count text.
        return badge.isShown() ? badge.getText().toString() : "";
    }

    @Test
    public void badgeShowsWhatIsLeftUnreadAfterReadingAndDeleting() {
        logIn(false);
        long ann = AccountManager.getInstance().getUserInfoId();
        long bob = host.backend.createAccount("13900139001", "secret1", "Bob");
        long carl = host.backend.createAccount("13900139002", "secret1", "Carl");
        host.backend.sendChatMessage(bob, ann, "Hello");
        host.backend.sendChatMessage(bob, ann, "Are you there");
        host.backend.sendChatMessage(carl, ann, "From Carl");
        // Three messages from two senders give 3; opening Carl's conversation and going back
        // leaves Bob's 2.
        host.until(() -> "3".equals(badge()));
        host.tap("Messages");
        host.tap("From Carl");
        host.until(() -> Host.find("chat_session_name") != null);
        host.top().onBackPressed();
        host.until(() -> "2".equals(badge()));
        pause();
        // The operate button is tapped before and after picking Bob's conversation by its last
        // message, and pause keeps the two taps apart; the badge must then clear.
        host.tap("conversation_operate_ripple");
        host.tap("Are you there");
        pause();
        host.tap("conversation_operate_ripple");
        host.until(() -> "".equals(badge()));
    }

    @Test
    public void aMainScreenANotificationOpenedShowsTheBadgeAndHearsTheNextMessage() throws Exception {
        logIn(false);
        long ann = AccountManager.getInstance().getUserInfoId();
        long bob = host.backend.createAccount("13900139001", "secret1", "Bob");
        // Finishing the main activity first means the message arrives with no screen open, so it
        // must reach the user as notification 1.
        host.top().finish();
        host.settle();
        host.backend.sendChatMessage(bob, ann, "Hello");
        host.waitFor(100);
        host.tapNotification(1);
        host.until(() -> "1".equals(badge()));
        host.backend.sendChatMessage(bob, ann, "Again");
        host.waitFor(100);
        // With the screen open, the second message adds no notification and raises the badge from
        // 1 to 2.
        assertEquals(1, Host.notifications().length);
        assertEquals("2", badge());
    }

    @Test
    public void messagesTabShowsTheUnreadCount() {
        logIn(false);
        HomeFragment.updateUnreadBadge(true, 7);
        assertEquals("7", ((TextView) Host.find("unread_msg_number")).getText().toString());
        HomeFragment.updateUnreadBadge(true, 150);
        // Counts above 99 are capped: 150 shows as 99+, while 7 shows as is.
        assertEquals("99+", ((TextView) Host.find("unread_msg_number")).getText().toString());
        HomeFragment.updateUnreadBadge(false, 0);
        // false hides the badge, so Host.find no longer returns it.
        assertTrue(Host.find("unread_msg_number") == null);
    }
}
