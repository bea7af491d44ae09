package com.belratro.wado.common.Bus.event;

/**
 * The chat connection changed: 1 refresh, 0 connected, -1014 signed in elsewhere, -1 other failures.
 */
public class ConversationListRefreshEvent {

    public int state;

    public ConversationListRefreshEvent(int state) {
        this.state = state;
    }
}
