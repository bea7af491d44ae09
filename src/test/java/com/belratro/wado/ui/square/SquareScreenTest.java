/*
 * Robolectric tests of the square tab, built on one account, Bob, and his biu "Sunset at the lake"
 * in the category cats, whose image URL points at /none.jpg on the backend. logIn() signs Ann in,
 * waits for the first feed card and sleeps past the tap guard. Each test then taps views by name
 * and checks the feed, host.backend's follows and reported shares, or the share requests
 * OnekeyShare records. Some tests publish more of Bob's bius before login so that the feed has
 * enough rows.
 */
package com.belratro.wado.ui.square;

import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.ui.main.HomeFragment;
import com.wadoufdg.rthtjhc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The square tab's recommended feed, its "精选" collections and the recommended users.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareScreenTest {

    private Host host;

    private long bob;

    private long sunset;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        bob = host.backend.createAccount("13900139000", "secret2", "Bob");
        // sunset keeps the biu id, which is later matched against a share's targetId and passed to
        // choose().
        sunset = host.backend.publishBiu(bob, "Sunset at the lake", host.backend.url() + "/none.jpg", "cats");
        // A returning user: the launch guide was seen before.
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
    }

    private void logIn() {
        host.logIn("13800138000", "secret1", "Ann");
        host.waitFor(1000);
        host.until(() -> Host.find("square_biu_user_name") != null);
        pause();
    }

    private static String approvals() {
        return ((TextView) Host.find("recommend_topic_approve_number")).getText().toString();
    }

    /**
     * ClickUtils takes taps within 500 ms of real time as one.
     */
    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // for the caller to see.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void recommendedFeedShowsTopicsToApproveAndTakeBack() {
        logIn();
        assertTrue(Host.find("Sunset at the lake") != null);
        assertEquals("Bob", ((TextView) Host.find("square_biu_user_name")).getText().toString());
        host.tap("recommend_approve_layout");
        // The first tap approves and brings the count to 1; the second tap, after the pause, takes
        // the approval back to 0. Without the pause, the two taps would count as one.
        host.until(() -> "1".equals(approvals()));
        pause();
        host.tap("recommend_approve_layout");
        host.until(() -> "0".equals(approvals()));
    }

    @Test
    public void aTopicOpensItsPage() {
        logIn();
        host.tap("recommend_reply_layout_ripple");
        host.until(() -> Host.find("topic_reply_list") != null);
    }

    @Test
    public void anAuthorOpensTheirProfile() {
        logIn();
        host.tap("square_biu_user_avatar_ripple");
        host.until(() -> Host.find("people_topic_list_view") != null);
    }

    @Test
    public void aTopicIsSharedToWeChatAndTheShareReported() {
        logIn();
        // OnekeyShare.shared is static, so it is cleared here to make index 0 this test's share.
        OnekeyShare.shared.clear();
        host.tap("recommend_share_layout_ripple");
        host.until(() -> Host.find("share_wechat_ripple") != null);
        pause();
        host.tap("share_wechat_ripple");
        host.until(() -> host.backend.sharesReported().size() == 1);
        assertEquals(Wechat.NAME, OnekeyShare.shared.get(0).get("platform"));
        assertEquals(String.valueOf(sunset), host.backend.sharesReported().get(0).get("targetId"));
    }

    @Test
    public void aRecommendedUserAmongTheTopicsIsFollowed() {
        // A recommended user's card follows every fifth topic.
        for (int i = 0; i < 4; i++) {
            host.backend.publishBiu(bob, "Note " + i, null, "");
        }
        logIn();
        ListView list = (ListView) Host.find("square_feed_list");
        int row = 0;
        // Walks the adapter rows until one holds a UserBean, the recommended-user card; Sunset
        // plus the four notes make five topics, enough for the card.
        while (!(list.getAdapter().getItem(row) instanceof UserBean)) {
            row++;
        }
        // setSelection scrolls the card into view so its views can be found.
        list.setSelection(row);
        host.waitFor(500);
        // The card previews Bob's latest topics.
        assertEquals("Note 3", ((TextView) Host.find("recommend_user_topic_text_1")).getText().toString());
        host.tap("item_square_recommend_follow_ripple");
        long ann = AccountManager.getInstance().getUserInfoId();
        host.until(() -> host.backend.follows(ann, bob));
        // The card's follow button goes away once Bob is followed.
        host.until(() -> Host.find("item_square_recommend_follow_ripple") == null);
    }

    @Test
    public void theSquareTabTappedAgainGoesToTheTopAndRefreshes() {
        for (int i = 0; i < 8; i++) {
            host.backend.publishBiu(bob, "Note " + i, null, "");
        }
        logIn();
        ListView list = (ListView) Host.find("square_feed_list");
        // Scrolls away from the top, to row 7, before the new biu is published.
        list.setSelection(7);
        host.waitFor(500);
        host.backend.publishBiu(bob, "Just now", null, "");
        // Tapping the Square tab while it is already shown must load the new biu.
        host.tap("Square");
        host.until(() -> Host.find("Just now") != null);
        // The refresh header, then the newest topic, are the first rows; the header, folded away,
        // no longer says it is refreshing.
        assertTrue(list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
        assertEquals("", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    @Test
    public void aShortPullFoldsTheHeaderAway() {
        logIn();
        ListView list = (ListView) Host.find("square_feed_list");
        // A drag of 40 is a pull too short to refresh; the folded header then stays first with a
        // height of 0.
        host.drag(list, 40);
        // The header, folded away, takes no room above the first topic.
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(0, list.getChildAt(0).getHeight());
    }

    @Test
    public void aChoiceCoverOpensItsCollection() {
        // A second biu in another category that is not chosen; it must stay out of the collection.
        host.backend.publishBiu(bob, "Not chosen", null, "dogs");
        host.backend.choose(sunset);
        logIn();
        host.tap("Featured");
        host.waitFor(1000);
        host.until(() -> Host.find("item_square_choice_item") != null);
        pause();
        host.tap("item_square_choice_item");
        host.waitFor(1000);
        host.until(() -> Host.find("square_choice_list") != null && Host.find("Sunset at the lake") != null);
        assertTrue(Host.find("Not chosen") == null);
    }
    /**
     * Opens the recommended users as the system notice "recommend_friends" does.
     */
    private void openRecommendedUsers() {
        logIn();
        // Adds SquareRecommendUserFragment straight over HomeFragment, without going through the
        // notice.
        FragmentNavigator.addFragment(HomeFragment.instance.getFragmentManager(), R.id.fragment_container,
                new SquareRecommendUserFragment(), HomeFragment.instance, "", 0);
        host.waitFor(1000);
        host.until(() -> Host.find("Bob") != null && Host.find("Invite QQ friends") != null);
        pause();
    }

    @Test
    public void recommendedUsersAreFollowedAndFriendsInvited() {
        openRecommendedUsers();
        // Bob is the only account besides Ann, because the backend's recommended list leaves out
        // the caller and the service account, so the first follow button is his.
        host.tap("item_square_follow_recommend_user_follow_ripple");
        long ann = AccountManager.getInstance().getUserInfoId();
        host.until(() -> host.backend.follows(ann, bob));

        OnekeyShare.shared.clear();
        // The two invite taps are split by a pause, and each records one share: QQ first, then
        // WeChat with the invite text.
        host.tap("Invite QQ friends");
        pause();
        host.tap("Invite WeChat friends");
        assertEquals(2, OnekeyShare.shared.size());
        assertEquals(QQ.NAME, OnekeyShare.shared.get(0).get("platform"));
        assertEquals(Wechat.NAME, OnekeyShare.shared.get(1).get("platform"));
        assertEquals("I am on Wado, come and join me!", OnekeyShare.shared.get(1).get("text"));
    }

    @Test
    public void aRecommendedUserOpensTheirProfile() {
        openRecommendedUsers();
        host.tap("item_square_follow_recommend_user_avatar_ripple");
        host.until(() -> Host.find("people_topic_list_view") != null);
    }
}
