/**
 * Stand-in for the Easemob chat SDK's conversation: the messages exchanged with one user or group,
 * oldest first, kept on this device with their unread count (see README, "Stand-ins").
 */

package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String userName;

    private final boolean group;

    private final List<EMMessage> messages = new ArrayList<>();

    private int unreadMsgCount;

    public EMConversation(String userName) {
        this(userName, false);
    }

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    /**
     * The other user's chat id, or the group id.
     */
    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    /**
     * Adds a message once (a second add of the same message id changes nothing); a received one
     * counts as unread.
     */
    public synchronized void addMessage(EMMessage message) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        messages.add(message);
        if (message.direct == EMMessage.Direct.RECEIVE) {
            unreadMsgCount++;
        }
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getMessage(int position) {
        return messages.get(position);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized void removeMessage(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                messages.remove(i);
                return;
            }
        }
    }

    synchronized void clear() {
        messages.clear();
        unreadMsgCount = 0;
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized void resetUnreadMsgCount() {
        unreadMsgCount = 0;
    }
}
