/*
 * Drives the path from a user's profile to a chat with them, end to end under Robolectric. A
 * second account is created on the test backend and Ann logs in. The test then opens that
 * account's profile and waits until the name view shows "Bob" before tapping chat. It checks the
 * chat header and sends a message through the input and send button. Finally it reads the message
 * back from the chat manager's conversation, keyed by "wado" followed by the account id.
 */
package com.belratro.wado.ui.main.people;

import android.widget.TextView;

import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.main.HomeFragment;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Chatting with a user from their profile page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileChatTest {

    @Test
    public void theChatButtonOpensAChatWithTheUser() throws Exception {
        Host host = new Host();
        long bob = host.backend.createAccount("13900139001", "secret1", "Bob");
        // Marked before logIn so that the first-run guide is not shown over the main screen.
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        host.logIn("13800138000", "secret1", "Ann");
        PeopleDetailsFragment.launch(HomeFragment.instance, bob);
        // The name view can exist before it is filled, so the wait checks both that it exists and
        // that it shows "Bob".
        host.until(() -> Host.find("people_details_user_name") != null
                && "Bob".equals(((TextView) Host.find("people_details_user_name")).getText().toString()));
        host.tap("people_details_chat");
        host.until(() -> Host.find("chat_session_name") != null);
        assertEquals("Bob", ((TextView) Host.find("chat_session_name")).getText().toString());
        host.type("et_sendmessage", "Hello Bob");
        host.tap("btn_send_ripple");
        // The conversation id is "wado" plus Bob's account id. A count of exactly 1 shows that the
        // single tap sent one message.
        host.until(() -> EMChatManager.getInstance().getConversation("wado" + bob).getMsgCount() == 1);
        EMMessage sent = EMChatManager.getInstance().getConversation("wado" + bob).getLastMessage();
        assertEquals("Hello Bob", ((TextMessageBody) sent.getBody()).getMessage());
    }
}
