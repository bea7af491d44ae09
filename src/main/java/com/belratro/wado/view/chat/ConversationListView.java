package com.belratro.wado.view.chat;

import android.content.Context;

import com.belratro.wado.model.models.ReplyBiuBean;
import com.easemob.chat.EMConversation;

import java.util.List;

/**
 * The message-centre tab, as ConversationListPresenter drives it.
 */
public interface ConversationListView {

    Context getContext();

    boolean isFragmentActive();

    void onConfirmDelete();

    void onExitEdit();

    void onEmpty();

    /**
     * Rows 0-3 are the notice rows, then the customer service chat, then the other chats.
     */
    void onConversationsLoaded(List<EMConversation> conversations);

    void onConversationDeleted(EMConversation conversation, int position);

    /**
     * reply is null when the user has no reply.
     */
    void onLatestReplyLoaded(ReplyBiuBean reply);

    void openChat(String userId, String chatId, String remarks);

    void openSystemNotify();

    void openNewFans();

    void openApprovedTopics();

    void openReplyTopics();

    void showToast(String text);

    void showMessage(String text);
}
