package com.belratro.wado.common.Bus.event;

/**
 * The current user left or was removed from the open group chat.
 */
public class ExitGroupEvent {
}
