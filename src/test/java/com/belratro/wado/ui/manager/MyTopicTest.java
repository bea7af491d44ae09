/*
 * Checks two lists opened from the me tab against the test backend: the user's own topics and the
 * topics they liked. One test sees a published topic and a liked topic each land in its own list,
 * moving between the lists with the list's back button. The other test taps a liked row to open
 * its topic detail, goes back, and taps the row's category tag to open the category page.
 */
package com.belratro.wado.ui.manager;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.ui.data.MeTab;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;

/**
 * My topics and the topics I liked, from the me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTopicTest {

    @Test
    public void listsMyTopicsAndTheOnesILiked() throws Exception {
        Host host = new Host();
        long other = host.backend.createAccount("13900139001", "secret1", "Fanny");
        MeTab.open(host);
        long me = AccountManager.getInstance().getUserInfoId();
        host.backend.publishBiu(me, "my own words", null, "");
        host.backend.approve(me, host.backend.publishBiu(other, "words I like", null, ""));
        host.tap("personal_data_my_topic_enter");
        host.until(() -> Host.find("my own words") != null);
        host.tap("my_topic_back_ripple");
        host.tap("personal_data_collection_topic_enter");
        host.until(() -> Host.find("words I like") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aLikedRowOpensItsTopicAndItsCategory() throws Exception {
        Host host = new Host();
        long other = host.backend.createAccount("13900139001", "secret1", "Fanny");
        host.backend.addCategory("Cats");
        MeTab.open(host);
        // The liked topic is filed under the category added above, so its row carries a tag to
        // tap.
        host.backend.approve(AccountManager.getInstance().getUserInfoId(),
                host.backend.publishBiu(other, "words I like", null, "Cats"));
        host.tap("personal_data_collection_topic_enter");
        host.until(() -> Host.find("words I like") != null);
        host.tap("words I like");
        host.until(() -> shown(host, TopicDetailFragment.class) != null);
        host.top().onBackPressed();
        // Lets the back navigation finish before the tag is tapped on the list underneath.
        host.waitFor(400);
        host.tap("#Cats");
        host.until(() -> Host.find("category_container") != null);
    }
}
