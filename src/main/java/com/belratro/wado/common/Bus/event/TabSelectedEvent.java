package com.belratro.wado.common.Bus.event;

/**
 * A tab was chosen on a category page.
 */
public class TabSelectedEvent {

    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
