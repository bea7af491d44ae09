package com.belratro.observablescrollview;

/**
 * Scroll callbacks of the observable lists (ObservableHeaderListView, CustomRecyclerView).
 */
public interface ObservableScrollViewCallbacks {

    /**
     * The content scrolled to scrollY. firstScroll is true for the first move of a gesture,
     * dragging while a finger is down.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Like onScrollChanged; touch is true while a finger moves the content and false while it
     * flings on its own.
     */
    void onScrollMoved(int scrollY, boolean firstScroll, boolean dragging, boolean touch);

    /**
     * A touch gesture ended; scrollState is its last direction.
     */
    void onScrollStateChanged(ScrollState scrollState);

    /**
     * The scroll direction changed to scrollState.
     */
    void onScrollDirectionChanged(ScrollState scrollState, boolean dragging);
}
