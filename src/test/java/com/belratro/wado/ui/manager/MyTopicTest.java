package com.belratro.wado.ui.manager;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.ui.data.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
