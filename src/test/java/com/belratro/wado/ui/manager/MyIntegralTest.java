/*
 * Checks the points screen opened from the me tab. Another account publishes three topics and the
 * logged-in user likes each one through the backend. Opening the points panel then ticks the
 * liking task, while the publishing task stays unticked.
 */
package com.belratro.wado.ui.manager;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.ui.data.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

/**
 * Points: the count and the ticks of the daily tasks done.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralTest {

    @Test
    public void ticksTheLikesTaskOnceThreeTopicsAreLiked() throws Exception {
        Host host = new Host();
        long other = host.backend.createAccount("13900139001", "secret1", "Fanny");
        MeTab.open(host);
        long me = AccountManager.getInstance().getUserInfoId();
        for (int i = 0; i < 3; i++) {
            host.backend.approve(me, host.backend.publishBiu(other, "topic " + i, null, ""));
        }
        host.tap("integration_container");
        host.until(() -> Host.find("approved_tick") != null);
        // The logged-in user published nothing, so that task shows no tick.
        assertNull(Host.find("publish_tick"));
    }
}
