package com.belratro.wado.ui.discover;

import com.belratro.wado.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;

@RunWith(RobolectricTestRunner.class)
public class SpecialEventTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @Test
    public void eventsGroupedByStatusAndOneOpensWithItsWorks() {
        host.backend.addEvent("Soon one", "http://127.0.0.1/d.jpg", "<p>later</p>", 2, false);
        host.backend.addEvent("Running one", "http://127.0.0.1/r.jpg", "<p>on now</p>", 1, true);
        long author = host.backend.createAccount("13900000001", "secret1", "Ann");
        host.backend.publishBiu(author, "entry", "http://127.0.0.1/e.jpg", "Running one");
        DiscoverHomeTest.openDiscover(host);
        host.tap("discover_event");
        host.until(() -> Host.find("Running") != null && Host.find("Coming soon") != null);
        // The last row is the running event.
        host.tap("event_image");
        host.until(() -> shown(host, SpecialEventDetailFragment.class) != null);
        host.until(() -> Host.find("#Running one") != null);
        host.tap("toolbar_join_ripple");
        host.until(() -> Host.windows().size() > 1);
    }
}
