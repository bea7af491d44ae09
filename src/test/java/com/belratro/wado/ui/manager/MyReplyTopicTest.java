package com.belratro.wado.ui.manager;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import java.lang.reflect.Method;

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

    /**
     * A finger drawn dy pixels down (or up) over the list.
     */
    private void drag(float dy) {
        View view = list();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float from = at[1] + (dy > 0 ? 10 : view.getHeight() - 10);
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 30, MotionEvent.ACTION_MOVE, x, from + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 330, MotionEvent.ACTION_UP, x, from + dy, 0));
        host.waitFor(1000);
    }

    /**
     * On a phone the pull layout's spinner ends its move on a drawn frame, which starts the
     * refresh; Robolectric draws no frames, so the test ends the move.
     */
    private void spinnerSettled() throws Exception {
        ViewGroup layout = (ViewGroup) Host.find("swipeRefreshLayout");
        assertTrue(((SwipeRefreshLayout) layout).isRefreshing());
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(layout.getChildAt(i));
            }
        }
        host.waitFor(400);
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
        drag(400);
        spinnerSettled();
        host.until(() -> Host.find("Fresh") != null);
        // The oldest reply is on the second page, which comes at the end of the list.
        // A fling may bring the end in sight after the finger has left: then a pull up there asks.
        for (int i = 0; i < 5 && !"Reply 0".equals(last().getTopicReply().getText()); i++) {
            drag(-(list().getHeight() - 20));
        }
        host.until(() -> "Reply 0".equals(last().getTopicReply().getText()));
    }
}
