/*
 * Lets one ShowHideCallback drive both pull refresh and load-more for a RecyclerView. A flag
 * blocks repeated load requests until the screen clears it with setLoading(false).
 */
package com.belratro.wado.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull to refresh around a RecyclerView, which also asks for more when it is scrolled to its end:
 * the listener's initWindowParams refreshes and its showWaitingView loads more.
 */
public class RefreshRecyclerViewLayout extends SwipeRefreshLayout {

    private ShowHideCallback listener;

    /**
     * The flag is set when showWaitingView is called, and only setLoading clears it, so more is
     * requested once per load.
     */
    private boolean loading;

    public RefreshRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(final ShowHideCallback listener) {
        this.listener = listener;
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.initWindowParams();
            }
        });
    }

    public void setChildView(RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // A load is requested only on a downward scroll that reaches the end, and never
                // while a pull refresh is showing.
                if (dy > 0 && !view.canScrollVertically(1) && !loading && !isRefreshing() && listener != null) {
                    loading = true;
                    listener.showWaitingView();
                }
            }
        });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setDataRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }
}
