package com.belratro.wado.common.Bus.event;

/**
 * An action on the conversation list: 1 choose all, 2 delete the chosen.
 */
public class SwitchTabEvent {

    public int action;

    public SwitchTabEvent(int action) {
        this.action = action;
    }
}
