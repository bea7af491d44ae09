package com.belratro.wado.common.Bus.event;

/**
 * The chat tab was chosen again while shown: the list scrolls to its top.
 */
public class ChatTabReselectEvent {
}
