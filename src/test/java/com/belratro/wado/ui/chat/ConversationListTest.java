/*
 * Drives the messages tab under Robolectric through Host and its fake backend. Each test logs Ann
 * in, opens the message centre tab and reads rows of the RecyclerView found as "list" by position
 * and view id. The fixed notice rows come first and the chats after them, so every row index in
 * the assertions depends on that order. Chat messages are made by the backend's sendChatMessage,
 * and the tests wait for their text to appear before asserting on it.
 */
package com.belratro.wado.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;

import com.easemob.chat.EMChatManager;
import com.wadoufdg.rthtjhc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The messages tab: the notice rows, then the chats as messages come in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    private Host host;

    private long bob;

    private long ann;

    /**
     * Bob is created before Ann logs in, so his account exists when messages are sent to her. The
     * first-launch topic flag is set to finished before login, so the session starts with that
     * step already counted as done.
     */
    @Before
    public void setUp() throws Exception {
        host = new Host();
        bob = host.backend.createAccount("13900139001", "secret1", "Bob");
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        host.logIn("13800138000", "secret1", "Ann");
        ann = AccountManager.getInstance().getUserInfoId();
    }

    /**
     * Resolves the view id from its resource name at run time and reads the text in the row-th
     * child of the list. getChildAt counts only children that are laid out, so the row must be on
     * screen. A missing child, or a name that resolves to no view, ends in a NullPointerException.
     */
    private static String rowText(int row, String id) {
        RecyclerView list = (RecyclerView) Host.find("list");
        return ((TextView) list.getChildAt(row).findViewById(
                list.getResources().getIdentifier(id, "id", list.getContext().getPackageName()))).getText().toString();
    }

    @Test
    public void aMessageReceivedShowsInTheListAndOpensItsChat() {
        // Three system notices came in by push.
        RuntimeEnvironment.getApplication().getSharedPreferences("wado_preferences", 0).edit()
                .putInt("system_message_unread_" + ann, 3).commit();
        // The preference key built from Ann's id seeds an unread count of 3 on the system row
        // before the tab is opened.
        assertTrue(WadoApplication.chatLoggedIn);
        host.tap("fragment_message_center");
        // REPLY_TITLE appearing is the sign that the fixed rows are drawn. Only then are rows 0 to
        // 2 read.
        host.until(() -> Host.find(AccountManager.REPLY_TITLE) != null);
        assertEquals(AccountManager.SYSTEM_TITLE, rowText(0, "name"));
        assertEquals("3", rowText(0, "unread_msg_number"));
        assertEquals(AccountManager.FANS_TITLE, rowText(1, "name"));
        assertEquals(AccountManager.APPROVE_TITLE, rowText(2, "name"));
        // The customer-service chat, named as the backend holds its account.
        host.until(() -> "逗君".equals(rowText(4, "name")));

        // Bob's chat is expected at row 5, below the fixed rows and the customer-service row at 4,
        // with one unread message.
        assertTrue(host.backend.sendChatMessage(bob, ann, "Hello Ann"));
        host.until(() -> Host.find("Hello Ann") != null && Host.find("Bob") != null);
        assertEquals("1", rowText(5, "unread_msg_number"));

        // Tapping the message text opens the chat. The title view is awaited first and then its
        // text, which must name the sender, Bob.
        host.tap("Hello Ann");
        host.until(() -> Host.find("chat_session_name") != null);
        host.until(() -> "Bob".equals(((TextView) Host.find("chat_session_name")).getText().toString()));
        assertTrue(Host.find("Hello Ann") != null);
    }

    @Test
    public void aChatRowsAvatarOpensThePeersProfile() {
        // The result of sendChatMessage is not asserted here. The wait for Bob's name covers
        // delivery.
        host.backend.sendChatMessage(bob, ann, "Hi");
        host.tap("fragment_message_center");
        host.until(() -> Host.find("Bob") != null);
        // The test passes only if the avatar that is tapped opens Bob's profile, checked by the
        // name on the details page.
        host.tap("avatar");
        host.until(() -> Host.find("people_details_user_name") != null);
        assertEquals("Bob", ((TextView) Host.find("people_details_user_name")).getText().toString());
    }

    @Test
    public void editModeDeletesTheChosenConversations() {
        // Carl gives a second chat, so that one conversation can be deleted while the other is
        // kept.
        long carl = host.backend.createAccount("13900139002", "secret1", "Carl");
        host.backend.sendChatMessage(bob, ann, "From Bob");
        host.backend.sendChatMessage(carl, ann, "From Carl");
        host.tap("fragment_message_center");
        host.until(() -> Host.find("Bob") != null && Host.find("Carl") != null);
        // The same operate button first enters edit mode, where "choosed" marks appear, and when
        // tapped again deletes the chosen rows.
        host.tap("conversation_operate_ripple");
        host.until(() -> Host.find("choosed") != null);
        host.tap("From Bob");
        host.waitFor(600);
        host.tap("conversation_operate_ripple");
        // Deletion is first checked in the chat SDK's conversation map, keyed by "wado" plus the
        // account id. The screen is checked only after a further wait.
        host.until(() -> !EMChatManager.getInstance().getAllConversations().containsKey("wado" + bob));
        host.waitFor(1000);
        assertNull(Host.find("From Bob"));
        assertTrue(Host.find("From Carl") != null);
        // Cancelling leaves edit mode. The marks go away and the button shows the edit label
        // again.
        host.tap("edit_cancle_ripple");
        host.until(() -> Host.find("choosed") == null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_conversation_edit),
                ((TextView) Host.find("conversation_operate")).getText().toString());
        // "Choose all" in the main screen's edit menu chooses every conversation for the delete.
        sleep(600);
        host.tap("conversation_operate_ripple");
        host.until(() -> Host.find("choosed") != null);
        host.tap("Choose all");
        sleep(600);
        host.tap("conversation_operate_ripple");
        host.until(() -> !EMChatManager.getInstance().getAllConversations().containsKey("wado" + carl));
    }

    /**
     * Pauses the test thread on the real clock instead of the host's waitFor. If interrupted, it
     * restores the interrupt flag so the runner can still see it.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms); // the fast-tap guard reads the wall clock
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
