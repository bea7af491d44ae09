package com.belratro.wado.ui.chat.api;

import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.easemob.chat.EMGroupManager;

/**
 * Tells what a chat id or a text message's body stands for.
 */
public class ChatMessageChecker {

    /**
     * True when chatId names a group the user is in.
     */
    public static boolean isGroupId(String chatId) {
        return chatId != null && EMGroupManager.getInstance().getGroup(chatId) != null;
    }

    /**
     * True when text is the name of a big static emotion.
     */
    public static boolean isSystemText(String text) {
        return SmileUtils.BIG_EMOTIONS.contains(text);
    }

    /**
     * True when text is the name of a GIF emotion.
     */
    public static boolean isEmojiText(String text) {
        return SmileUtils.getGifEmotions().contains(text);
    }
}
