package com.belratro.wado.common.Bus.event;

/**
 * A category page was hidden or shown again.
 */
public class FragmentVisibilityEvent {

    public boolean hidden;

    public FragmentVisibilityEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
