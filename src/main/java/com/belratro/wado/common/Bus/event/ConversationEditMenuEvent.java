package com.belratro.wado.common.Bus.event;

/**
 * The conversation list entered (true) or left (false) its edit mode.
 */
public class ConversationEditMenuEvent {

    public boolean show;

    public ConversationEditMenuEvent(boolean show) {
        this.show = show;
    }
}
