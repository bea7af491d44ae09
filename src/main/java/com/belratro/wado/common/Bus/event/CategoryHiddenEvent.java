package com.belratro.wado.common.Bus.event;

/**
 * The category pages' host was hidden or shown again.
 */
public class CategoryHiddenEvent {

    public boolean hidden;

    public CategoryHiddenEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
