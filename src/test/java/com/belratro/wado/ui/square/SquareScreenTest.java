package com.belratro.wado.ui.square;

import android.widget.TextView;

import com.belratro.wado.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The square tab's recommended feed.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareScreenTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        long bob = host.backend.createAccount("13900139000", "secret2", "Bob");
        host.backend.publishBiu(bob, "Sunset at the lake", host.backend.url() + "/none.jpg", "cats");
        host.logIn("13800138000", "secret1", "Ann");
        // The first-run guide over the launch button goes at the first tap.
        host.tap("Square");
    }

    private static String approvals() {
        return ((TextView) Host.find("recommend_topic_approve_number")).getText().toString();
    }

    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void recommendedFeedShowsTopicsToApproveAndTakeBack() {
        host.until(() -> Host.find("Sunset at the lake") != null);
        assertEquals("Bob", ((TextView) Host.find("square_biu_user_name")).getText().toString());
        host.tap("recommend_approve_layout");
        host.until(() -> "1".equals(approvals()));
        pause();
        host.tap("recommend_approve_layout");
        host.until(() -> "0".equals(approvals()));
    }
}
