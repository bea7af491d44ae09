package com.belratro.wado.common.Bus.event;

/**
 * The state of the chat page: 1 when it closes.
 */
public class ChatPageStateEvent {

    public int state;

    public ChatPageStateEvent(int state) {
        this.state = state;
    }
}
