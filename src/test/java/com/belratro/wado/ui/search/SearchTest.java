/*
 * Robolectric tests of the discover tab's search, run against five accounts, Bob1 to Bob5, each
 * with one biu whose text contains "Bob", plus the category Bobsleigh. setUp logs Ann in, opens
 * the search from the welcome screen and taps the filter box. search() types a keyword, taps the
 * search button and waits for the biu result list. Row counts come from the list adapters.
 */
package com.belratro.wado.ui.search;

import android.widget.ListView;
import android.widget.TextView;

import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The discover tab's search: recommendations, a keyword's users, categories and topics, the
 * "more" list, and opening a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        for (int i = 1; i <= 5; i++) {
            long bob = host.backend.createAccount("1390013900" + i, "secret1", "Bob" + i);
            host.backend.publishBiu(bob, "Bob bakes bread " + i, null, null);
        }
        host.backend.addCategory("Bobsleigh");
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        host.logIn("13800138000", "secret1", "Ann");
        host.tap("fragment_welcome_search_event_and_people");
        host.tap("filter_container");
    }

    private void search(String keyword) {
        host.type("filter_query", keyword);
        host.tap("square_filter_search_ripply");
        host.until(() -> Host.find("square_filter_relevant_biu_list") != null);
    }

    /**
     * The adapter's count includes header and footer rows whenever the ListView has any, because
     * ListView then wraps the adapter.
     */
    private static int rows(String list) {
        return ((ListView) Host.find(list)).getAdapter().getCount();
    }

    @Test
    public void tappingARecommendationSearchesIt() {
        // Bobsleigh is expected among the recommendations before any search; tapping it fills the
        // query box and shows the category results.
        host.until(() -> Host.find("Bobsleigh") != null);
        host.tap("Bobsleigh");
        host.until(() -> Host.find("square_filter_relevant_category_list") != null);
        assertEquals("Bobsleigh", ((TextView) Host.find("filter_query")).getText().toString());
    }

    @Test
    public void aKeywordShowsUpToFourOfEach() {
        search("Bob");
        host.until(() -> Host.find("square_filter_relevant_user_list") != null
                && Host.find("square_filter_relevant_category_list") != null);
        // Five users and five bius match "Bob", but only four of each are shown, next to the one
        // matching category.
        assertEquals(4, rows("square_filter_relevant_user_list"));
        assertEquals(1, rows("square_filter_relevant_category_list"));
        assertEquals(4, rows("square_filter_relevant_biu_list"));
    }

    @Test
    public void moreListsEveryMatchingUser() {
        search("Bob");
        host.until(() -> Host.find("square_filter_more_relevant_user_ripple") != null);
        host.tap("square_filter_more_relevant_user_ripple");
        host.until(() -> Host.find("square_filter_more_data_list") != null);
        ListView list = (ListView) Host.find("square_filter_more_data_list");
        // Subtracting header and footer rows leaves only user rows, and all five matching users
        // must be there.
        host.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 5);
    }

    @Test
    public void tappingAUserOpensTheProfile() {
        search("Bob");
        host.until(() -> Host.find("Bob2") != null);
        host.tap("Bob2");
        host.until(() -> Host.find("people_details_user_name") != null);
        assertEquals("Bob2", ((TextView) Host.find("people_details_user_name")).getText().toString());
    }

    @Test
    public void tappingATopicOpensIt() {
        search("Bob");
        host.until(() -> Host.find("Bob bakes bread 3") != null);
        // The topics are below the users: scroll the row into the screen, as a person would.
        android.view.View row = Host.find("Bob bakes bread 3");
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        host.waitFor(300);
        host.tap("Bob bakes bread 3");
        host.until(() -> Host.find("topic_reply_list") != null);
        // The opened topic page shows the topic's text again.
        assertNotNull(Host.find("Bob bakes bread 3"));
    }
}
