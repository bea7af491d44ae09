package com.belratro.wado.ui.chat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.MainTabEvent;
import com.belratro.wado.model.dao.DbService;
import com.belratro.wado.model.dao.NewApproved;
import com.belratro.wado.model.dao.NewFollower;
import com.belratro.wado.model.dao.SystemMessage;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.SystemNotifyBean;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.chat.easemob.adapter.SystemNotifyAdapter;
import com.belratro.wado.ui.main.HomeFragment;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.wadoufdg.rthtjhc.R;

/**
 * The device side of the server's push. The news of a system notice, a new follower or a like
 * comes as a command message whose action names its row of the message centre: the row's unread
 * count goes up and the news is kept as its latest item. News shows as a notification while
 * message notifications are on; a chat message does while chat-message notifications are on too
 * and its chat is not on screen. A tapped notification opens over the main screen what the same
 * news opens in the system notices; a chat message's closes the pages over the tabs and opens the
 * messages tab.
 */
public final class MessageNotifier {

    private static final int CHAT_NOTIFICATION = 4;

    private MessageNotifier() {
    }

    /**
     * Takes a message that came in for the signed-in user.
     */
    public static void onMessage(Context context, EMMessage message) {
        WadoSharePreferencesHelper preferences = WadoSharePreferencesHelper.getInstance(context);
        if (message.getType() != EMMessage.Type.CMD) {
            if (preferences.getMessageNotifySwitch() && preferences.getChatMessage() && !onScreen(message)) {
                notify(context, CHAT_NOTIFICATION, message.getStringAttribute("appUserName", context.getString(R.string.app_name)),
                        digest(context, message), "chat", "");
            }
            return;
        }
        long me = AccountManager.getInstance().getUserInfoId();
        String time = message.getStringAttribute("time", "");
        String title;
        int id;
        switch (((CmdMessageBody) message.getBody()).action) {
            case "system_notice":
                preferences.setSystemMessageUnreadNumber(me, preferences.getSystemMessageUnreadNumber(me) + 1);
                DbService.getInstance(context).addSystemMessage(new SystemMessage(me, time));
                title = AccountManager.SYSTEM_TITLE;
                id = 1;
                break;
            case "new_fans":
                preferences.setNewFansUnreadNumber(me, preferences.getNewFansUnreadNumber(me) + 1);
                DbService.getInstance(context).addNewFollower(new NewFollower(me, time));
                title = AccountManager.FANS_TITLE;
                id = 2;
                break;
            case "approved":
                preferences.setNewApprovedUnreadNumber(me, preferences.getNewApprovedUnreadNumber(me) + 1);
                DbService.getInstance(context).addNewApproved(new NewApproved(me, time));
                title = AccountManager.APPROVE_TITLE;
                id = 3;
                break;
            default:
                return;
        }
        if (preferences.getMessageNotifySwitch()) {
            notify(context, id, title, message.getStringAttribute("message", ""),
                    message.getStringAttribute("page", ""), message.getStringAttribute("value", ""));
        }
    }

    /**
     * Whether the chat the message belongs to is the one on screen.
     */
    private static boolean onScreen(EMMessage message) {
        ChatFragment chat = ChatFragment.instance;
        String chatId = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
        return ChatFragment.resumed && chat != null && chat.isVisible() && chatId.equals(chat.chatId);
    }

    private static String digest(Context context, EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((TextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return context.getString(R.string.chat_picture);
            case VOICE:
                return context.getString(R.string.chat_voice);
            default:
                return context.getString(R.string.chat_location_prefix);
        }
    }

    /**
     * Posts notification id; a tap brings the main screen back with the page to open and its
     * value, as "notifyType" and "value".
     */
    private static void notify(Context context, int id, String title, String text, String page, String value) {
        Intent intent = new Intent(context, BaseActivity.MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("notifyType", page)
                .putExtra("value", value);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }

    /**
     * Opens what a tapped notification's intent names.
     */
    public static void open(Intent intent) {
        String page = intent.getStringExtra("notifyType");
        if (page == null) {
            return;
        }
        if (page.equals("chat")) {
            EventBus.getInstance().post(new MainTabEvent(2));
            return;
        }
        SystemNotifyBean notice = new SystemNotifyBean();
        notice.setPage(page);
        notice.setValue(intent.getStringExtra("value"));
        SystemNotifyAdapter.open(HomeFragment.instance, notice);
    }
}
