/*
 * Exercises the message centre's fixed notice rows and the notifications the app posts for server
 * news, under Robolectric. Each test logs in as Me, with Ann as a second account on the host's
 * fake backend. It then makes news there (notices, follows, likes and chat messages) and checks
 * either the unread counts and times in rows 0 to 2 of the "list" RecyclerView, or the array from
 * Host.notifications. The expected rows and notification indexes follow from the order in which a
 * test makes its news, so reordering the backend calls changes them. Screens are recognised
 * through DiscoverHomeTest.shown, given a fragment class.
 */
package com.belratro.wado.ui.chat;

import android.app.Notification;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The message centre's fixed rows: system notices, new fans and likes; the server's news of them
 * and of chat messages as counts and notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private Host host;
    private long ann;
    private long me;

    /**
     * Ann's account is created before logging in as Me, and Me's id is read only after login.
     */
    @Before
    public void setUp() throws Exception {
        host = new Host();
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        ann = host.backend.createAccount("13900000001", "secret1", "Ann");
        host.logIn("13900000009", "secret9", "Me");
        me = AccountManager.getInstance().getUserInfoId();
    }

    /**
     * Opens the message centre tab, waits for the row showing the given label, then taps it.
     */
    private void open(String row) {
        host.tap("fragment_message_center");
        host.until(() -> Host.find(row) != null);
        host.tap(row);
    }

    @Test
    public void aNoticeOpensItsPage() {
        // The notice's last two arguments point at a user page with Ann's id, so tapping it should
        // open her profile.
        host.backend.addNotice(me, "Wado", "Ann has a new work", "user", String.valueOf(ann));
        open("系统通知");
        host.until(() -> Host.find("Ann has a new work") != null);
        host.tap("Ann has a new work");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
        // After going back, waitFor(1000) lets the screen settle before the next tap.
        host.top().onBackPressed();
        host.waitFor(1000);
        // The welcome notice points at the discover tab: the pages over the tabs close.
        host.tap("欢迎来到挖豆，去发现页看看大家在聊什么吧");
        // The discover tab is page 1 of the home ViewPager, and the system notice page must be
        // gone when it shows.
        host.until(() -> shown(host, SystemNotifyFragment.class) == null
                && ((ViewPager) Host.find("fragment_home_list")).getCurrentItem() == 1);
    }

    @Test
    public void followsANewFanBackAndOpensTheProfile() {
        // follow(ann, me) makes Ann a new fan of Me. Following her back is then checked on the
        // backend as follows(me, ann).
        host.backend.follow(ann, me);
        open("新粉丝");
        host.until(() -> Host.find("Ann") != null);
        host.tap("follow_button_ripple");
        host.until(() -> host.backend.follows(me, ann));
        host.tap("Ann");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
    }

    @Test
    public void aLikeOpensTheLikerAndTheTopic() {
        // publishBiu returns the work's id, which approve needs so that Ann's like lands on Me's
        // work.
        long biu = host.backend.publishBiu(me, "my work", "http://127.0.0.1/a.jpg", "");
        host.backend.approve(ann, biu);
        open("赞");
        host.until(() -> Host.find("Ann") != null);
        // The liker's head opens her profile, and after going back the topic part of the same row
        // opens the work's topic.
        host.tap("approved_userhead_riple");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
        host.top().onBackPressed();
        host.waitFor(1000);
        host.tap("approve_tipoc_item_ripple");
        host.until(() -> shown(host, TopicDetailFragment.class) != null);
    }

    /**
     * Uses the same lookup as rowText in the chat list test, but returns the View so its
     * visibility can be checked as well as its text.
     */
    private static View rowView(int row, String id) {
        RecyclerView list = (RecyclerView) Host.find("list");
        return list.getChildAt(row).findViewById(
                list.getResources().getIdentifier(id, "id", list.getContext().getPackageName()));
    }

    /**
     * Reads EXTRA_TEXT of the n-th posted notification. String.valueOf turns a missing text into
     * the string "null" instead of throwing.
     */
    private static String notificationText(int n) {
        return String.valueOf(Host.notifications()[n].getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void newsCountsOnItsRowWithTheLatestTimeUntilItsListIsOpened() {
        // The expected counts follow from the news made here: one notice on row 0, one follow on
        // row 1, and two likes, from Ann and Bob, on row 2.
        long bob = host.backend.createAccount("13900000002", "secret2", "Bob");
        long biu = host.backend.publishBiu(me, "my work", "http://127.0.0.1/a.jpg", "");
        host.backend.follow(ann, me);
        host.backend.approve(ann, biu);
        host.backend.approve(bob, biu);
        host.backend.addNotice(me, "Wado", "Ann has a new work", "user", String.valueOf(ann));
        host.tap("fragment_message_center");
        host.until(() -> Host.find("评论") != null);
        assertEquals("1", ((TextView) rowView(0, "unread_msg_number")).getText().toString());
        assertEquals("1", ((TextView) rowView(1, "unread_msg_number")).getText().toString());
        assertEquals("2", ((TextView) rowView(2, "unread_msg_number")).getText().toString());
        // Every one of the three rows must show a non-empty time.
        for (int row = 0; row < 3; row++) {
            assertTrue(rowView(row, "time").isShown() && ((TextView) rowView(row, "time")).length() > 0);
        }
        host.tap("赞");
        host.until(() -> shown(host, ApprovedTopicListFragment.class) != null && Host.find("Bob") != null);
        // The newest like on top.
        assertEquals("Bob", ((TextView) Host.find("approved_username", true)).getText().toString());
        host.top().onBackPressed();
        host.waitFor(1000);
        // Opening the like list hides that row's count, while the fan count on row 1 stays at 1.
        assertEquals(View.INVISIBLE, rowView(2, "unread_msg_number").getVisibility());
        assertEquals("1", ((TextView) rowView(1, "unread_msg_number")).getText().toString());
    }

    @Test
    public void newsNotifiesAndItsNotificationOpensWhatItsRowOpens() throws Exception {
        // The 100 ms waits keep the posting order fixed: notice, then follow, then like, at
        // indexes 0, 1 and 2.
        long biu = host.backend.publishBiu(me, "my work", "http://127.0.0.1/a.jpg", "");
        host.backend.addNotice(me, "Wado", "Ann has a new work", "user", String.valueOf(ann));
        host.waitFor(100);
        host.backend.follow(ann, me);
        host.waitFor(100);
        host.backend.approve(ann, biu);
        host.waitFor(100);
        assertEquals(3, Host.notifications().length);
        assertEquals("Ann has a new work", notificationText(0));
        assertEquals("Ann 关注了你", notificationText(1));
        assertEquals("Ann 赞了你的作品", notificationText(2));
        // tapNotification(1) is called three times and reaches, in turn, the notice's user page,
        // new fans and likes. So each tapped notification leaves the list, which is empty at the
        // end.
        host.tapNotification(1);
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
        host.tapNotification(1);
        host.until(() -> shown(host, NewFansFragment.class) != null && Host.find("Ann") != null);
        host.tapNotification(1);
        host.until(() -> shown(host, ApprovedTopicListFragment.class) != null);
        assertEquals(0, Host.notifications().length);
    }

    @Test
    public void aNotificationTappedWithTheMainScreenClosedOpensItsPage() throws Exception {
        host.backend.follow(ann, me);
        host.waitFor(100);
        // The main screen is finished before the follow's notification is tapped, and the tap must
        // still reach the new fans page.
        host.top().finish();
        host.settle();
        host.tapNotification(1);
        host.until(() -> shown(host, NewFansFragment.class) != null && Host.find("Ann") != null);
    }

    @Test
    public void newsWhileTheMainScreenIsClosedNotifiesAndCountsOnceItIsBack() throws Exception {
        // The follow, the chat message and the notice arrive with the main screen closed and give
        // three notifications. Once the tap brings it back, rows 0 and 1 each count one.
        host.top().finish();
        host.settle();
        host.backend.follow(ann, me);
        host.waitFor(100);
        host.backend.sendChatMessage(ann, me, "Hi");
        host.waitFor(100);
        host.backend.addNotice(me, "Wado", "Welcome", "", "");
        host.waitFor(100);
        assertEquals(3, Host.notifications().length);
        host.tapNotification(2);
        host.until(() -> Host.find("评论") != null);
        assertEquals("1", ((TextView) rowView(0, "unread_msg_number")).getText().toString());
        assertEquals("1", ((TextView) rowView(1, "unread_msg_number")).getText().toString());
    }

    @Test
    public void withMessageNotificationsOffNewsOnlyCounts() {
        // With the message switch off, the follow and the chat post nothing, but the fan count
        // stored in preferences still reaches 1.
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setMessageNotifySwitch(false);
        host.backend.follow(ann, me);
        host.backend.sendChatMessage(ann, me, "Hi");
        host.waitFor(100);
        assertEquals(0, Host.notifications().length);
        assertEquals(1, WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).getNewFansUnreadNumber(me));
    }

    @Test
    public void aChatMessageNotifiesWhileItsChatIsNotOnScreenAndChatNotificationsAreOn() throws Exception {
        // No chat is open, so Ann's message is posted as notification 0.
        host.backend.sendChatMessage(ann, me, "Hi");
        host.waitFor(100);
        assertEquals("Hi", notificationText(0));
        open("系统通知");
        host.until(() -> shown(host, SystemNotifyFragment.class) != null);
        // Tapping the chat notification from the system notice page closes that page and shows the
        // list holding "Hi".
        host.tapNotification(1);
        host.until(() -> Host.find("Hi") != null && shown(host, SystemNotifyFragment.class) == null);
        host.tap("Hi");
        host.until(() -> Host.find("chat_session_name") != null);
        // While the chat with Ann is on screen, a new message shows in it and posts no
        // notification. The zero count also shows that the earlier one was cleared by its tap.
        host.backend.sendChatMessage(ann, me, "Still there?");
        host.until(() -> Host.find("Still there?") != null);
        assertEquals(0, Host.notifications().length);
        host.top().onBackPressed();
        host.waitFor(1000);
        // With chat notifications turned off, a message sent after leaving the chat posts nothing.
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setChatMessage(false);
        host.backend.sendChatMessage(ann, me, "Bye");
        host.waitFor(100);
        assertEquals(0, Host.notifications().length);
    }
}
