package com.belratro.wado.common.Bus.event;

/**
 * A chat message changed, so the open chat reloads its list.
 */
public class ChatMessageModifyEvent {
}
