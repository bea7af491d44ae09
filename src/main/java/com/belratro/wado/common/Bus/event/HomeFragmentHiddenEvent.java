package com.belratro.wado.common.Bus.event;

/**
 * The home page was hidden or shown again.
 */
public class HomeFragmentHiddenEvent {

    public boolean hidden;

    public HomeFragmentHiddenEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
