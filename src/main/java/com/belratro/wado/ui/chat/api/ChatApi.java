package com.belratro.wado.ui.chat.api;

import android.content.Context;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Turns a user's id into the chat id the backend gives it ("wado" + userInfoId) and back.
 */
public class ChatApi {

    private static final String PREFIX = "wado";

    /**
     * The chat id of the user with this userInfoId.
     */
    public static String getChatId(Context context, long userInfoId) {
        return PREFIX + userInfoId;
    }

    /**
     * The userInfoId behind chatId, read from the id itself or else from the "userInfoId"
     * attribute of a message the user sent in conversation (which may be null); -1 when unknown.
     */
    public static long getUserId(Context context, String chatId, EMConversation conversation) {
        if (chatId != null && chatId.startsWith(PREFIX)) {
            try {
                return Long.parseLong(chatId.substring(PREFIX.length()));
            } catch (NumberFormatException ignored) {
            }
        }
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    try {
                        return Long.parseLong(message.getStringAttribute("userInfoId", ""));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return -1;
    }
}
