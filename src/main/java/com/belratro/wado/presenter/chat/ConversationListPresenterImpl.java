/*
 * Builds the message-centre list for a ConversationListView and acts on taps and deletes, mixing
 * placeholder conversations with the Easemob chat manager's real ones. loadConversations fills the
 * list in a fixed order, so positions 0 to 3 always hold the notice rows, and openConversation
 * relies on that order to route a tap. Deleting a chat also posts a negative unread count on the
 * event bus. loadLatestReply asks MemberService separately. destroy() clears the view.
 */
package com.belratro.wado.presenter.chat;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.MessageNumEvent;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.ReplyBiuBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;
import com.belratro.wado.ui.chat.api.ChatApi;
import com.belratro.wado.view.chat.ConversationListView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the message centre: four notice rows (system notices, new fans, likes, replies), the
 * customer service chat, then the other chats with messages, newest first.
 */
public class ConversationListPresenterImpl implements ConversationListPresenter {

    /**
     * Ids of the placeholder conversations for the notice rows; their order decides which row
     * opens which notice list.
     */
    private static final String[] NOTICE_ROWS = {"system_notice", "new_fans", "approved", "replies"};

    private ConversationListView view;

    public ConversationListPresenterImpl(ConversationListView view) {
        this.view = view;
    }

    @Override
    public void loadConversations() {
        if (view == null) {
            return;
        }
        List<EMConversation> rows = new ArrayList<>();
        for (String row : NOTICE_ROWS) {
            // These conversations exist only to fill the rows. They are made fresh on each load
            // and are not taken from the chat manager.
            rows.add(new EMConversation(row));
        }
        String serviceChatId = ChatApi.getChatId(view.getContext(), AccountManager.CUSTOMER_SERVICE_CHAT_ID);
        // The customer service chat sits at position 4 even when it holds no messages.
        rows.add(EMChatManager.getInstance().getConversation(serviceChatId));

        List<EMConversation> chats = new ArrayList<>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Empty conversations are left out, and the service chat is skipped so it does not
            // appear twice.
            if (conversation.getMsgCount() > 0 && !conversation.getUserName().equals(serviceChatId)) {
                chats.add(conversation);
            }
        }
        // Sorts by the last message's time, newest first. For times 300 and 500 the compare is
        // Long.compare(500, 300), which puts the 500 chat first.
        Collections.sort(chats, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        rows.addAll(chats);
        view.onConversationsLoaded(rows);
    }

    @Override
    public void openConversation(int position, EMConversation conversation) {
        switch (position) {
            case 0:
                view.openSystemNotify();
                break;
            case 1:
                view.openNewFans();
                break;
            case 2:
                view.openApprovedTopics();
                break;
            case 3:
                view.openReplyTopics();
                break;
            default:
                String chatId = conversation.getUserName();
                // The cached user for the chat supplies the title: its remarks when set and
                // non-empty, else its user name, or null when no user is cached.
                UserBean user = CacheStore.getUser(ChatApi.getUserId(view.getContext(), chatId, conversation));
                String remarks = user == null ? null
                        : user.getRemarks() != null && !user.getRemarks().equals("") ? user.getRemarks() : user.getUserName();
                view.openChat(chatId, chatId, remarks);
                break;
        }
    }

    @Override
    public void deleteConversation(EMConversation conversation, int position) {
        EMChatManager.getInstance().deleteConversation(conversation.getUserName(), conversation.isGroup());
        // Posts the deleted chat's unread count as a negative number, for example -3 for three
        // unread messages, so listeners can subtract it.
        EventBus.getInstance().post(new MessageNumEvent(-conversation.getUnreadMsgCount()));
        if (view != null) {
            view.onConversationDeleted(conversation, position);
        }
    }

    /**
     * Asks the backend for the user's replies and hands on the newest, or null.
     */
    @Override
    public void loadLatestReply() {
        // Asks only for page 1 and takes the first entry of that page as the newest.
        RestClient.create(MemberService.class).getReplies(AccountManager.getInstance().getUserInfoId(), 1,
                new Callback<List<ReplyBiuBean>>() {
                    @Override
                    public void success(List<ReplyBiuBean> replies, Response response) {
                        if (view != null) {
                            view.onLatestReplyLoaded(replies == null || replies.isEmpty() ? null : replies.get(0));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failure is handed on as null, the same as an empty page, so the view
                        // sees a single "no reply" case.
                        if (view != null) {
                            view.onLatestReplyLoaded(null);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
