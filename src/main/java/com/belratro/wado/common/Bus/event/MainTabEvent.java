package com.belratro.wado.common.Bus.event;

/**
 * Asks the home page to show the tab at index.
 */
public class MainTabEvent {

    public int index;

    public MainTabEvent(int index) {
        this.index = index;
    }
}
