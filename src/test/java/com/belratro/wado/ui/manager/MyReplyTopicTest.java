package com.belratro.wado.ui.manager;

import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.ReplyBiuBean;
import com.belratro.wado.ui.data.MeTab;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.wadoufdg.rthtjhc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Replies to me, opened from the messages tab: the list clears the unread count, refreshes and
 * pages, and a reply opens its topic at that reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MyReplyTopicTest {

    private Host host;

    private long fan;

    private long me;

    private void logIn() throws Exception {
        host = new Host();
        fan = host.backend.createAccount("13900139001", "secret1", "Fanny");
        MeTab.open(host);
        me = AccountManager.getInstance().getUserInfoId();
    }

    private void openReplies() {
        host.tap("fragment_message_center");
        host.tap(AccountManager.REPLY_TITLE);
    }

    @Test
    public void listsRepliesToMeAndOpensOneAtThatReply() throws Exception {
        logIn();
        host.backend.replyTo(host.backend.publishBiu(me, "my words", null, ""), fan, 0, "Nice one");
        WadoSharePreferencesHelper prefs = WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.setTopicReplyUnreadNum(me, 1);
        openReplies();
        host.until(() -> Host.find("Nice one") != null);
        assertEquals(0, prefs.getTopicReplyUnreadNum(me));
        // The reply shows beside its topic, and a finger on it opens the topic.
        assertTrue(Host.find("Nice one").getWidth() > 0);
        host.tap("Nice one");
        host.until(() -> shown(host, TopicDetailFragment.class) != null);
        // The reply box answers the tapped reply's author.
        TextView input = shown(host, TopicDetailFragment.class).getView().findViewById(R.id.topic_reply_input2);
        host.until(() -> "Reply to Fanny:".equals(String.valueOf(input.getHint())));
    }

    private static ListView list() {
        return (ListView) Host.find("my_reply_topic_list_view");
    }

    private static ReplyBiuBean last() {
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
        return (ReplyBiuBean) rows.getItem(rows.getCount() - 1);
    }

    @Test
    public void pullingDownRefreshesAndTheEndLoadsTheNextPage() throws Exception {
        logIn();
        long biu = host.backend.publishBiu(me, "my words", null, "");
        for (int i = 0; i < 20; i++) {
            host.backend.replyTo(biu, fan, 0, "Reply " + i);
        }
        openReplies();
        host.until(() -> Host.find("Reply 19") != null);
        host.backend.replyTo(biu, fan, 0, "Fresh");
        host.drag(list(), 400);
        host.spinnerSettled((ViewGroup) Host.find("swipeRefreshLayout"));
        host.until(() -> Host.find("Fresh") != null);
        // The oldest reply is on the second page, which comes at the end of the list.
        // A fling may bring the end in sight after the finger has left: then a pull up there asks.
        for (int i = 0; i < 5 && !"Reply 0".equals(last().getTopicReply().getText()); i++) {
            host.drag(list(), -(list().getHeight() - 20));
        }
        host.until(() -> "Reply 0".equals(last().getTopicReply().getText()));
    }
}
