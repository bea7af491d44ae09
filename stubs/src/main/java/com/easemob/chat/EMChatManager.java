/**
 * Stand-in for the Easemob chat SDK's chat manager: keeps every conversation of this device in
 * memory, keyed by the other user's chat id or the group id. With no chat server here, a sent
 * message is delivered as far as this device: it is stored in its conversation and marked sent,
 * or marked failed while failSends plays a server refusing it (see README, "Stand-ins").
 */

package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    /**
     * Each chat user's conversations, kept through sign-outs as the SDK's device store keeps them.
     */
    private final Map<String, Map<String, EMConversation>> stores = new Hashtable<>();

    /**
     * The signed-in user's conversations.
     */
    private Map<String, EMConversation> conversations = new Hashtable<>();

    /**
     * The chat id of this device's user: the one that sent messages come from.
     */
    private String currentUser = "";

    /**
     * Told of each message that comes in from another user.
     */
    private final java.util.List<com.easemob.EMEventListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * While on, each message sent fails, as when the chat server refuses it.
     */
    private boolean failSends;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Signs userName in as this device's chat user. With no chat server here any non-empty
     * password is taken.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            callback.onError(-1, "no user name or password");
            return;
        }
        currentUser = userName;
        conversations = stores.computeIfAbsent(userName, name -> new Hashtable<>());
        callback.onSuccess();
    }

    public void registerEventListener(com.easemob.EMEventListener listener) {
        listeners.add(listener);
    }

    public void unregisterEventListener(com.easemob.EMEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Signs out; the user's conversations wait in the store for their next sign-in.
     */
    public void logout(EMCallBack callback) {
        currentUser = "";
        conversations = new Hashtable<>();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * The one-to-one conversation with userName, made empty on first use.
     */
    public EMConversation getConversation(String userName) {
        return getConversation(userName, false);
    }

    public synchronized EMConversation getConversation(String userName, boolean isGroup) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName, isGroup);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<>(conversations);
    }

    /**
     * Forgets the conversation and its messages; false when there was none.
     */
    public boolean deleteConversation(String userName, boolean isGroup) {
        return conversations.remove(userName) != null;
    }

    /**
     * Drops every message of the conversation and keeps it; false when there was none.
     */
    public boolean clearConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    /**
     * Stores the message in its conversation and marks it sent. A message with no receiver
     * fails, and so does each while the server refuses sends.
     */
    public void sendMessage(EMMessage message) throws EaseMobException {
        if (message.getTo() == null || message.getTo().length() == 0 || failSends) {
            message.status = EMMessage.Status.FAIL;
            throw new EaseMobException(failSends ? "the server refused the message" : "message has no receiver");
        }
        getConversation(message.getConversationId(),
                message.getChatType() == EMMessage.ChatType.GroupChat).addMessage(message);
        message.status = EMMessage.Status.SUCCESS;
    }

    /**
     * While fail is on, each message sent fails, as when the chat server refuses it.
     */
    public void failSends(boolean fail) {
        failSends = fail;
    }

    /**
     * As sendMessage(message), telling callback how it ended.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        try {
            sendMessage(message);
            callback.onSuccess();
        } catch (EaseMobException e) {
            callback.onError(-1, e.getMessage());
        }
    }

    /**
     * Hands in a message that came from another user, as the chat server would. A command
     * message (the server's news for the app) is not kept in a conversation.
     */
    public void receiveMessage(EMMessage message) {
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(message.getConversationId(),
                    message.getChatType() == EMMessage.ChatType.GroupChat).addMessage(message);
        }
        for (com.easemob.EMEventListener listener : listeners) {
            listener.onEvent(message);
        }
    }
}
