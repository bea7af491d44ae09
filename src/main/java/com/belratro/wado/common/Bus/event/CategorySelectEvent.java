package com.belratro.wado.common.Bus.event;

/**
 * The category chosen for a post; an empty name means none.
 */
public class CategorySelectEvent {

    public String categoryName;

    public CategorySelectEvent(String categoryName) {
        this.categoryName = categoryName;
    }
}
