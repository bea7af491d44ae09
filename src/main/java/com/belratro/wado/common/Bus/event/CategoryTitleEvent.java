package com.belratro.wado.common.Bus.event;

/**
 * The title of the category page now shown.
 */
public class CategoryTitleEvent {

    public String title;

    public CategoryTitleEvent(String title) {
        this.title = title;
    }
}
