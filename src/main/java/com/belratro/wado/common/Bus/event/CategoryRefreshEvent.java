package com.belratro.wado.common.Bus.event;

/**
 * A category list tab was chosen: 0 the hottest, 1 the latest.
 */
public class CategoryRefreshEvent {

    public int type;

    public CategoryRefreshEvent(int type) {
        this.type = type;
    }
}
