package com.belratro.wado.common.Bus.event;

/**
 * A chat page was opened.
 */
public class ChatPageOpenEvent {
}
