package com.belratro.wado.ui.widget;

/**
 * Told when an XListView is pulled down to refresh, or scrolled to its end to load more.
 */
public interface ListRefreshListener {

    void onRefresh();

    /**
     * The list is being pulled down at its top.
     */
    default void onPullDown() {
    }

    void onLoadMore();
}
