package com.belratro.wado.ui.manager;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.data.MeTab;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;

/**
 * Replies to me, opened from the messages tab: the list clears the unread count and a reply opens
 * its topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MyReplyTopicTest {

    @Test
    public void listsRepliesToMeAndOpensOnesTopic() throws Exception {
        Host host = new Host();
        long fan = host.backend.createAccount("13900139001", "secret1", "Fanny");
        MeTab.open(host);
        long me = AccountManager.getInstance().getUserInfoId();
        host.backend.replyTo(host.backend.publishBiu(me, "my words", null, ""), fan, 0, "Nice one");
        WadoSharePreferencesHelper prefs = WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.setTopicReplyUnreadNum(me, 1);
        host.tap("fragment_message_center");
        host.tap(AccountManager.REPLY_TITLE);
        host.until(() -> Host.find("Nice one") != null);
        assertEquals(0, prefs.getTopicReplyUnreadNum(me));
        host.tap("Nice one");
        host.until(() -> shown(host, TopicDetailFragment.class) != null);
    }
}
