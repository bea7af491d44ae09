/*
 * Drives the category page reached from Discover's category list, against Host's backend, on a 360
 * by 780 dp screen set by @Config. setUp creates Ann and a Cats category she created, and openCats
 * walks Discover to it and returns its home fragment. Tests read the works each tab holds through
 * the home fragment's pager with page, count and text. They tap views inside a single page with
 * tapIn and find. pause separates taps that must each register.
 */
package com.belratro.wado.ui.hot;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.ui.discover.DiscoverHomeTest;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.publish.PhotoEditFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;

/**
 * The category page, opened from Discover's topic tags: its creator, its two tabs of works, the
 * layout toggle and what a work offers in each layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class TopicCategoryTest {

    private Host host;

    private long author;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        author = host.backend.createAccount("13900000001", "secret1", "Ann");
        host.backend.addCategory("Cats", "about cats", "http://127.0.0.1/c.jpg", author, true);
    }

    private TopicCategoryHomeFragment openCats() {
        DiscoverHomeTest.openDiscover(host);
        host.tap("discover_category");
        // Category tags are shown with a leading '#', so Cats is found by the text #Cats.
        host.until(() -> Host.find("#Cats") != null);
        host.tap("#Cats");
        host.until(() -> shown(host, TopicCategoryHomeFragment.class) != null);
        return shown(host, TopicCategoryHomeFragment.class);
    }

    private static TopicCategoryFragment page(TopicCategoryHomeFragment home, int index) {
        // Index 0 is the tab shown first and index 1 the Hottest tab.
        return ((TopicCategoryPagerAdapter) home.mHotPager.getAdapter()).getFragment(index);
    }

    /**
     * Waits until the first page lists count works and they have slid into place.
     */
    private void worksShown(TopicCategoryHomeFragment home, int count) {
        host.until(() -> count(page(home, 0)) == count);
        // A full count is not enough, because the rows may still be sliding in, so a further 1500
        // ms passes before anything is tapped.
        host.waitFor(1500);
    }

    private static int count(TopicCategoryFragment page) {
        // Until the page sets an adapter the count is 0, so waits on a count do not fail on null.
        return page.mTopicImageList.getAdapter() == null ? 0 : page.mTopicImageList.getAdapter().getItemCount();
    }

    @Test
    public void creatorOpensTheirProfile() {
        openCats();
        host.until(() -> Host.find("Ann") != null);
        host.tap("creator_layout");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
    }

    @Test
    public void latestAndHottestTabsListTheWorksInTheBackendsOrder() {
        long tabby = host.backend.publishBiu(author, "Tabby", "http://127.0.0.1/t.jpg", "Cats");
        host.backend.publishBiu(author, "Siamese", "http://127.0.0.1/s.jpg", "Cats");
        host.backend.approve(author, tabby);
        TopicCategoryHomeFragment home = openCats();
        host.until(() -> count(page(home, 0)) == 2);
        host.tap("Hottest");
        host.until(() -> count(page(home, 1)) == 2);
        // Siamese, the later work, heads the first tab, while Tabby, the only work with an
        // approval, heads Hottest.
        assertEquals("Siamese", text(page(home, 0), 0));
        assertEquals("Tabby", text(page(home, 1), 0));
    }

    private static String text(TopicCategoryFragment page, int position) {
        return ((TopicCategoryAdapter) page.mTopicImageList.getAdapter()).getItem(position).getTopic().getText();
    }

    @Test
    public void toggleSwitchesBetweenBigImagesAndTheGrid() {
        host.backend.publishBiu(author, "Tabby", "http://127.0.0.1/t.jpg", "Cats");
        TopicCategoryHomeFragment home = openCats();
        host.until(() -> count(page(home, 0)) == 1);
        host.tap("toolbar_option_ripple");
        // The toggle is checked on both pages, not only on the visible one.
        host.until(() -> page(home, 0).mTopicImageList.getAdapter() instanceof TopicCategoryBigImageAdapter
                && page(home, 1).mTopicImageList.getAdapter() instanceof TopicCategoryBigImageAdapter);
        // Real time must pass between the two taps on the toggle, since the tap guard goes by the
        // real clock.
        pause();
        host.tap("toolbar_option_ripple");
        host.until(() -> page(home, 0).mTopicImageList.getAdapter() instanceof TopicCategoryAdapter);
    }

    @Test
    public void aWorkInTheGridIsApprovedUnapprovedAndOpensItsDetailAndAuthor() {
        long tabby = host.backend.publishBiu(author, "Tabby", "http://127.0.0.1/t.jpg", "Cats");
        TopicCategoryHomeFragment home = openCats();
        worksShown(home, 1);
        long me = AccountManager.getInstance().getUserInfoId();
        tapIn(page(home, 0), "topic_approve_icon");
        host.until(() -> approvers(tabby).contains(me));
        pause();
        // A second tap on the same icon withdraws the approval and leaves the list empty.
        tapIn(page(home, 0), "topic_approve_icon");
        host.until(() -> approvers(tabby).isEmpty());
        tapIn(page(home, 0), "topic_image_layout_ripple");
        host.waitFor(600);
        host.until(() -> shown(host, TopicDetailFragment.class) != null);
        // The detail must be gone before the next tap, which targets a view in the page beneath
        // it.
        host.top().onBackPressed();
        host.until(() -> shown(host, TopicDetailFragment.class) == null);
        tapIn(page(home, 0), "user_avatar_ripple");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
    }

    @Test
    public void anApprovalThatDoesNotReachTheBackendIsTakenBack() throws Exception {
        host.backend.publishBiu(author, "Tabby", "http://127.0.0.1/t.jpg", "Cats");
        TopicCategoryHomeFragment home = openCats();
        worksShown(home, 1);
        host.backend.stop();
        tapIn(page(home, 0), "topic_approve_icon");
        // The tap shows the count one up at once; the failure draws it back.
        host.until(() -> !"1".equals(((TextView) find(page(home, 0).getView(), "topic_approve_number")).getText().toString()));
    }

    @Test
    public void aBigImageWorkIsApprovedSharedItsAuthorFollowedAndAnsweredWithAPk() {
        long tabby = host.backend.publishBiu(author, "Tabby", "http://127.0.0.1/t.jpg", "Cats", 1);
        TopicCategoryHomeFragment home = openCats();
        worksShown(home, 1);
        host.tap("toolbar_option_ripple");
        host.until(() -> page(home, 0).mTopicImageList.getAdapter() instanceof TopicCategoryBigImageAdapter);
        // The big-image layout gets the same 1500 ms settle as worksShown before its controls are
        // tapped.
        host.waitFor(1500);
        long me = AccountManager.getInstance().getUserInfoId();
        tapIn(page(home, 0), "recommend_approve_layout");
        host.until(() -> approvers(tabby).contains(me));
        tapIn(page(home, 0), "square_biu_attend_biu_user_ripple");
        host.until(() -> host.backend.follows(me, author));
        pause();
        tapIn(page(home, 0), "recommend_share_layout_ripple");
        host.until(() -> Host.find("share_wechat_ripple") != null);
        pause();
        host.tap("share_wechat_ripple");
        // Choosing the share target reports one share to the backend, which is counted here.
        host.until(() -> host.backend.sharesReported().size() == 1);
        pause();
        tapIn(page(home, 0), "recommend_pk_ly_ripple");
        host.waitFor(1000);
        // The camera screen in PK mode: only the topic's two-block layout is offered.
        host.until(() -> shown(host, PhotoEditFragment.class) != null
                && Host.find("camera_block_type_two_layout") != null && Host.find("camera_block_type_one") == null);
    }

    @SuppressWarnings("unchecked")
    private List<Long> approvers(long biuId) {
        // biuState returns the backend's view of a work as a map, and its approvers entry holds
        // user ids, hence the unchecked cast.
        return (List<Long>) host.backend.biuState(biuId).get("approvers");
    }

    /**
     * Taps the view with this id name inside the page (the pager keeps its other page beside it).
     */
    private void tapIn(TopicCategoryFragment page, String idName) {
        // The search starts at the page's own root view, so a view with the same id in the other
        // page that the pager keeps is never matched.
        View view = find(page.getView(), idName);
        if (view == null) {
            // The failure message carries Host.screen(), so a missing view can be traced to what
            // was on screen.
            throw new AssertionError("nothing in the page named " + idName + "\n" + Host.screen());
        }
        host.tap(view);
    }

    private static View find(View view, String idName) {
        // Hidden views and their subtrees are skipped, so only visible controls are returned.
        if (view == null || !view.isShown()) {
            return null;
        }
        // Names are looked up only for ids in the app's resource package, numbered from 0x7f000000
        // up; views with no id (-1) and framework ids fall below that and are never asked for a
        // name.
        if (view.getId() >= 0x7f000000 && idName.equals(view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match found is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * ClickUtils' tap guard reads the real clock.
     */
    private static void pause() {
        try {
            // Sleeps 600 ms of wall time on the test thread; if interrupted, it sets the flag
            // again so the runner still sees it.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
