package com.belratro.wado.common.Bus.event;

/**
 * Asks the square page to show the tab at index.
 */
public class SquareTabEvent {

    public int index;

    public SquareTabEvent(int index) {
        this.index = index;
    }
}
