package com.belratro.wado.common.Bus.event;

/**
 * The number of unread messages changed by count.
 */
public class MessageNumEvent {

    public int count;

    public MessageNumEvent(int count) {
        this.count = count;
    }
}
