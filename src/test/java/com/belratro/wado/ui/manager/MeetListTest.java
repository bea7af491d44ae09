package com.belratro.wado.ui.manager;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.ui.data.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

/**
 * Following and fans, opened from the me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetListTest {

    @Test
    public void listsFansAndFollowing() throws Exception {
        Host host = new Host();
        long fan = host.backend.createAccount("13900139001", "secret1", "Fanny");
        long idol = host.backend.createAccount("13900139002", "secret1", "Idola");
        MeTab.open(host);
        long me = AccountManager.getInstance().getUserInfoId();
        host.backend.follow(fan, me);
        host.backend.follow(me, idol);
        host.tap("meet_me_container");
        host.until(() -> Host.find("Fanny") != null);
        assertNull(Host.find("Idola"));
        host.top().onBackPressed();
        host.waitFor(400);
        host.tap("meet_other_container");
        host.until(() -> Host.find("Idola") != null);
        assertNull(Host.find("Fanny"));
    }
}
