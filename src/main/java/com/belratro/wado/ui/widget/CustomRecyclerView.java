/*
 * Adds item spacing, scroll reporting to ObservableScrollViewCallbacks and load-more at the end to
 * RecyclerView. A single scroll listener, added by the instance initializer for every constructor,
 * sums scrollY from the deltas and feeds both the callbacks and the load listener. loadingMore
 * blocks repeated loads until stopLoadMore is called.
 */
package com.belratro.wado.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.belratro.observablescrollview.ObservableScrollViewCallbacks;
import com.belratro.observablescrollview.ScrollState;

/**
 * The app's RecyclerView, usable from layouts.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Puts the given space (pixels) to the left, right, top and bottom of every item.
     */
    public void setItemSpace(final int left, final int right, final int top, final int bottom) {
        // Each call adds another decoration, and RecyclerView sums the offsets of all decorations,
        // so calling this twice doubles the space.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(android.graphics.Rect outRect, android.view.View view, RecyclerView parent,
                                       State state) {
                outRect.set(left, top, right, bottom);
            }
        });
    }

    private RecyclerViewLoadListener loadListener;

    private ObservableScrollViewCallbacks scrollCallbacks;

    private boolean pullLoadEnable;

    private boolean loadingMore;

    /**
     * This is the running sum of every dy passed to onScrolled, and it is the only offset the
     * callbacks are given.
     */
    private int scrollY;

    {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only the idle state is forwarded, and it is forwarded as STOP.
                if (scrollCallbacks != null && newState == SCROLL_STATE_IDLE) {
                    scrollCallbacks.onScrollStateChanged(ScrollState.STOP);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrollY += dy;
                if (scrollCallbacks != null) {
                    boolean dragging = getScrollState() == SCROLL_STATE_DRAGGING;
                    // Here the first-scroll flag is always false, and the dragging state fills
                    // both of the last flags of onScrollMoved.
                    scrollCallbacks.onScrollChanged(scrollY, false, dragging);
                    scrollCallbacks.onScrollMoved(scrollY, false, dragging, dragging);
                    // Named as RecyclerView names dy: DOWN while the list scrolls down to its end
                    // (DiscoverHomeFragment hides its bar on DOWN).
                    if (dy != 0) {
                        scrollCallbacks.onScrollDirectionChanged(dy > 0 ? ScrollState.DOWN : ScrollState.UP, dragging);
                    }
                }
                // A positive dy with no room below means the list has scrolled into its end.
                // onListScrollEnd fires on each such event, while the load starts only when it is
                // enabled and none is pending.
                if (dy > 0 && !canScrollVertically(1) && loadListener != null) {
                    loadListener.onListScrollEnd();
                    if (pullLoadEnable && !loadingMore) {
                        // The flag is set before the listener calls, so scroll events those calls
                        // cause do not start a second load.
                        loadingMore = true;
                        loadListener.onLoadMoreStart();
                        loadListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setRecyclerViewLoadListener(RecyclerViewLoadListener listener) {
        loadListener = listener;
    }

    public void setObservableScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        scrollCallbacks = callbacks;
    }

    /**
     * Whether reaching the end loads more.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * The more that was asked for has come (or failed): the end may load again.
     */
    public void stopLoadMore() {
        // Until this runs, reaching the end never loads again.
        loadingMore = false;
        if (loadListener != null) {
            loadListener.onLoadMoreEnd();
        }
    }
}
