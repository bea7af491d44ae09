package com.belratro.wado.presenter.chat;

import com.easemob.chat.EMConversation;

/**
 * What the message-centre tab asks of its presenter.
 */
public interface ConversationListPresenter {

    void loadConversations();

    /**
     * Opens the row at position: a notice list for rows 0-3, else the chat.
     */
    void openConversation(int position, EMConversation conversation);

    void deleteConversation(EMConversation conversation, int position);

    void loadLatestReply();

    void destroy();
}
