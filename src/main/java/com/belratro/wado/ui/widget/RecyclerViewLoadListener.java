package com.belratro.wado.ui.widget;

/**
 * Told by a CustomRecyclerView when it reaches its end and loads more.
 */
public interface RecyclerViewLoadListener {

    /**
     * The list was scrolled to its end.
     */
    void onListScrollEnd();

    void onLoadMore();

    void onLoadMoreStart();

    void onLoadMoreEnd();
}
