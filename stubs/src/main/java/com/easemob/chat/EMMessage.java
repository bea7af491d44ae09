/**
 * Stand-in for the Easemob chat SDK's message: one message of a conversation kept on this device,
 * with its body, sender, receiver, time, state and extra attributes (see README, "Stand-ins").
 */

package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE, LOCATION, CMD
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public enum Direct {
        SEND, RECEIVE
    }

    /**
     * Where sending stands; a message in CREATE has not been sent yet.
     */
    public Status status = Status.CREATE;

    public Direct direct;

    private final Type type;

    private final String msgId = UUID.randomUUID().toString();

    private final long msgTime = System.currentTimeMillis();

    private final Map<String, Object> attributes = new HashMap<>();

    private ChatType chatType = ChatType.Chat;

    private MessageBody body;

    private String from;

    private String to;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /**
     * A new outgoing message from the signed-in chat user; its receiver is set by setReceipt.
     */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /**
     * A message that came in from another user, already delivered.
     */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.status = Status.SUCCESS;
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    /**
     * The attribute's text, or defaultValue when the message has no text under that name.
     */
    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    /**
     * The attribute's flag, or defaultValue when the message has no flag under that name.
     */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * The conversation a message belongs to: the group, or the other user of a one-to-one chat.
     */
    String getConversationId() {
        return direct == Direct.SEND || chatType == ChatType.GroupChat ? to : from;
    }
}
