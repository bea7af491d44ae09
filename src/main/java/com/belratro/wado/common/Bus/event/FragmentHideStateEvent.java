package com.belratro.wado.common.Bus.event;

/**
 * A page laid over the home page was shown (true) or closed (false).
 */
public class FragmentHideStateEvent {

    public boolean hidden;

    public FragmentHideStateEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
