package com.belratro.wado.ui.hot;

import com.belratro.wado.Host;
import com.belratro.wado.ui.discover.DiscoverHomeTest;
import com.belratro.wado.ui.discover.SpecialEventDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertNotNull;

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
    public void tagOpensItsCategoryPageWithWorks() {
        host.backend.addCategory("Cats", "about cats", "http://127.0.0.1/c.jpg", author, true);
        host.backend.publishBiu(author, "a cat", "http://127.0.0.1/cat.jpg", "Cats");
        openTags();
        host.until(() -> Host.find("#Cats") != null);
        host.tap("#Cats");
        host.until(() -> shown(host, TopicCategoryHomeFragment.class) != null);
        host.until(() -> Host.find("Ann") != null);
        host.until(() -> Host.find("a cat") != null || shown(host, TopicCategoryFragment.class) != null
                && shown(host, TopicCategoryFragment.class).mTopicImageList.getAdapter() != null
                && shown(host, TopicCategoryFragment.class).mTopicImageList.getAdapter().getItemCount() > 0);
    }

    @Test
    public void latestTabListsNewTagsAndEventTagOpensEvent() {
        host.backend.addCategory("Old", "", "http://127.0.0.1/o.jpg", 0, false);
        host.backend.addEvent("Summer", "http://127.0.0.1/s.jpg", "<p>fun</p>", 1, false);
        openTags();
        host.tap("Latest");
        host.until(() -> Host.find("#Summer") != null);
        host.tap("#Summer");
        host.until(() -> shown(host, SpecialEventDetailFragment.class) != null);
    }
}
