/*
 * Opens another user's profile page through PeopleDetailsFragment.launch with Ann logged in, after
 * seeding that user's works, profile fields and follows on the backend, and checks what the page
 * shows and sends back. open waits for the page and its name view, and pages counts profile
 * fragments in the top activity so repeated or nested opens can be checked. rows counts list items
 * without headers and footers. The list tests scroll with setSelection or with synthetic swipes
 * from swipeUp, and two run on a 1000dp tall screen so the first work's row buttons are whole on
 * screen for taps.
 */
package com.belratro.wado.ui.main.people;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.widget.ObservableHeaderListView;
import com.wadoufdg.rthtjhc.R;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.ui.main.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A user's profile page, opened as an avatar or name tap opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleDetailsTest {

    private Host host;

    /**
     * Bob's backend id, created before Ann logs in so his profile exists for every test.
     */
    private long bob;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        bob = host.backend.createAccount("13900139001", "secret1", "Bob");
        // Ann has seen the first-launch guide before.
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        host.logIn("13800138000", "secret1", "Ann");
    }

    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    /**
     * Opens the profile and waits until the page shows the user loaded from the backend.
     */
    private void open(long userInfoId) {
        // HomeFragment.instance is the fragment the page is launched from; the extra 700 ms after
        // the name appears lets the page finish filling in.
        PeopleDetailsFragment.launch(HomeFragment.instance, userInfoId);
        host.until(() -> pages() > 0 && Host.find("people_details_user_name") != null);
        host.waitFor(700);
    }

    private int pages() {
        int count = 0;
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            // Counts only PeopleDetailsFragment instances among the top activity's fragments.
            count += fragment instanceof PeopleDetailsFragment ? 1 : 0;
        }
        return count;
    }

    @Test
    public void tappingTheNameScrollsToTheTop() {
        for (int i = 1; i <= 10; i++) {
            host.backend.publishBiu(bob, "Work " + i, null, null);
        }
        open(bob);
        ObservableHeaderListView list = (ObservableHeaderListView) Host.find("people_topic_list_view");
        host.until(() -> rows(list) == 10);
        // Selecting the header count plus 5 puts the sixth work at the top, and the next check
        // confirms the list really scrolled past the header before the tap.
        list.setSelection(list.getHeaderViewsCount() + 5);
        host.waitFor(300);
        assertTrue(list.getFirstVisiblePosition() > list.getHeaderViewsCount());
        host.tap("people_details_user_name_ly");
        // The list leaves touch mode and selects its first work, right under the header.
        host.until(() -> list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
    }

    @Test
    public void showsTheUserFromTheBackendOnce() {
        host.backend.editProfile(bob, "gender", "1");
        host.backend.editProfile(bob, "signature", "Hello there");
        host.backend.editProfile(bob, "city", "Hangzhou");
        host.backend.editProfile(bob, "job", "Baker");
        host.backend.editProfile(bob, "birthday", "1990-08-01");
        host.backend.editProfile(bob, "tags", "Cats");
        host.backend.grantVip(bob);
        long biu = host.backend.publishBiu(bob, "My bread", null, "Food");
        host.backend.approveBiu(biu, bob);

        open(bob);
        // Opening the same user twice must still leave a single profile page.
        open(bob);

        assertEquals(1, pages());
        assertEquals("Bob", text("people_details_user_name"));
        assertEquals("Hello there", text("people_details_signature"));
        // The counts come from the backend: one approval of the work, no replies and no fans.
        assertEquals("1", text("people_details_approved_count"));
        assertEquals("0", text("people_details_reply_count"));
        assertEquals("0", text("people_details_fans_num"));
        assertEquals(View.VISIBLE, Host.find("people_details_user_vip_icon").getVisibility());
        // Each of these texts must appear in some view on the page.
        assertNotNull(Host.find("Hangzhou"));
        assertNotNull(Host.find("Baker"));
        assertNotNull(Host.find("狮子座"));
        assertNotNull(Host.find("Cats"));
    }

    private static int followIcon() {
        // getCreatedFromResId tells which drawable resource the icon was built from, so its state
        // can be compared with R.drawable ids.
        return org.robolectric.Shadows.shadowOf(((ImageView) Host.find("people_details_follow")).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void followAndUnfollowMoveTheFansCountAndTheIcon() throws Exception {
        open(bob);
        assertEquals(R.drawable.follow_icon, followIcon());
        host.tap("people_details_follow_ripple");
        host.until(() -> "1".equals(text("people_details_fans_num")));
        assertTrue(host.backend.follows(AccountManager.getInstance().getUserInfoId(), bob));
        assertEquals(R.drawable.followed_icon, followIcon());
        Thread.sleep(600); // the fast-tap guard reads the wall clock
        host.tap("people_details_follow_ripple");
        host.until(() -> "0".equals(text("people_details_fans_num")));
        assertFalse(host.backend.follows(AccountManager.getInstance().getUserInfoId(), bob));
        assertEquals(R.drawable.follow_icon, followIcon());
    }

    @Test
    public void followingAUserFromThisPageLeavesThisPagesFollowAlone() {
        long carol = host.backend.createAccount("13900139002", "secret1", "Carol");
        open(bob);
        // The loop keeps the last PeopleDetailsFragment it meets, Bob's, so Carol's page is
        // launched from it.
        PeopleDetailsFragment bobs = null;
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            bobs = fragment instanceof PeopleDetailsFragment ? (PeopleDetailsFragment) fragment : bobs;
        }
        PeopleDetailsFragment.launch(bobs, carol);
        host.until(() -> pages() == 2 && "Carol".equals(text("people_details_user_name")));
        host.tap("people_details_follow_ripple");
        host.until(() -> "1".equals(text("people_details_fans_num")));
        host.top().onBackPressed();
        host.until(() -> pages() == 1 && "Bob".equals(text("people_details_user_name")));
        // Bob's page, back on top, still shows 0 fans and the follow icon, so following Carol did
        // not change it.
        assertEquals("0", text("people_details_fans_num"));
        assertEquals(R.drawable.follow_icon, followIcon());
    }

    @Test
    public void followingYourselfOnlyShowsTheToast() {
        open(AccountManager.getInstance().getUserInfoId());
        host.tap("people_details_follow_ripple");
        // On one's own page the follow tap only shows the meet_prompt toast and leaves the fans
        // count at 0.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.meet_prompt),
                ShadowToast.getTextOfLatestToast());
        assertEquals("0", text("people_details_fans_num"));
    }

    @Test
    public void reportReachesTheBackend() {
        open(bob);
        host.tap("people_report");
        host.tap("report_reason_spam");
        host.until(() -> host.backend.reportsReceived().size() == 1);
        Map<String, String> report = host.backend.reportsReceived().get(0);
        assertEquals(String.valueOf(bob), report.get("targetId"));
        assertEquals("1", report.get("targetType"));
    }

    private static int rows(ListView list) {
        // The adapter counts header and footer views too, so they are subtracted to leave only the
        // works.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private void swipeUp(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The swipe runs at the horizontal center, from 60% down the view to 2 pixels below its
        // top, in window coordinates.
        float x = at[0] + view.getWidth() / 2f;
        float from = at[1] + view.getHeight() * 0.6f;
        float to = at[1] + 2;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Events go to the root view so they are routed as a real touch would be.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten MOVE steps 10 ms apart cover the distance evenly, then UP at 110 ms; with from 600
        // and to 2, for example, each step moves 59.8 pixels up.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, to, 0));
        host.waitFor(300);
    }

    @Test
    public void pagesThroughTheUsersTopics() {
        for (int i = 1; i <= 12; i++) {
            host.backend.publishBiu(bob, "Work " + i, null, null);
        }
        open(bob);
        ObservableHeaderListView list = (ObservableHeaderListView) Host.find("people_topic_list_view");
        host.until(() -> rows(list) == 10);
        // Swipes up until the end of the list, where the next page loads.
        for (int i = 0; i < 60 && rows(list) < 12; i++) {
            swipeUp(list);
        }
        assertEquals(12, rows(list));
        // The twelfth row is Work 1, the first one published.
        assertEquals("Work 1", ((BiuBean) list.getItemAtPosition(list.getHeaderViewsCount() + 11)).getTopic().getText());
    }

    @Test
    public void avatarOpensFullScreen() {
        open(bob);
        host.tap("iv_people_details_avatar_ly");
        host.until(() -> Host.find("fragment_photo_show_main") != null);
    }

    /**
     * Waits for the first work's row, whole on the tall screen, under the header and above the chat bar.
     */
    private void showFirstWork() {
        ObservableHeaderListView list = (ObservableHeaderListView) Host.find("people_topic_list_view");
        host.until(() -> rows(list) > 0);
        host.waitFor(500);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
    public void approvesAndUnapprovesAWorkInTheList() throws Exception {
        long biu = host.backend.publishBiu(bob, "My bread", null, null);
        open(bob);
        showFirstWork();
        host.tap("recommend_approve_layout");
        long me = AccountManager.getInstance().getUserInfoId();
        // approvers must be exactly a one-item list holding Ann's id.
        host.until(() -> host.backend.biuState(biu).get("approvers").equals(java.util.Collections.singletonList(me)));
        Thread.sleep(600); // the fast-tap guard reads the wall clock
        host.tap("recommend_approve_layout");
        host.until(() -> ((java.util.List<?>) host.backend.biuState(biu).get("approvers")).isEmpty());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
    public void sharesAWorkAndOpensItAndItsTag() throws Exception {
        host.backend.addCategory("Food");
        host.backend.publishBiu(bob, "My bread", null, "Food");
        open(bob);
        showFirstWork();
        host.tap("recommend_share_layout_ripple");
        host.tap("share_wechat_ripple");
        host.until(() -> !host.backend.sharesReported().isEmpty());
        // Reply opens the work's reply list; back and 500 ms return to the profile list.
        host.tap("recommend_reply_layout_ripple");
        host.until(() -> Host.find("topic_reply_list") != null);
        host.top().onBackPressed();
        host.waitFor(500);
        TextView content = (TextView) Host.find("topic_content");
        android.text.Spanned text = (android.text.Spanned) content.getText();
        // The content text carries TopicSpan spans; the last one is clicked directly, and the
        // #Food category page must open.
        TopicSpan[] spans = text.getSpans(0, text.length(), TopicSpan.class);
        spans[spans.length - 1].onClick(content);
        host.until(() -> Host.find("#Food") != null);
    }
}
