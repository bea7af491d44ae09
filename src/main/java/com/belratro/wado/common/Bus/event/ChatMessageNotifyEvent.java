package com.belratro.wado.common.Bus.event;

/**
 * A chat message came in while the chat list is not shown.
 */
public class ChatMessageNotifyEvent {
}
