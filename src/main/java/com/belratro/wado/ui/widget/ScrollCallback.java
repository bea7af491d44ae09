package com.belratro.wado.ui.widget;

/**
 * Told how far a view has scrolled: its new and old left and top offsets.
 */
public interface ScrollCallback {

    void onScroll(int l, int t, int oldl, int oldt);
}
