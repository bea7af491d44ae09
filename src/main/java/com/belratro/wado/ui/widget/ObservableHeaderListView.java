package com.belratro.wado.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belratro.observablescrollview.ObservableScrollViewCallbacks;
import com.belratro.observablescrollview.ScrollState;

/**
 * An XListView with a header view on top, which tells its callbacks how far it has scrolled, so a
 * page can fade its title bar in over the header.
 */
public class ObservableHeaderListView extends XListView {

    /**
     * The header's height, in pixels, once it is laid out.
     */
    public int headerHeight;

    private ObservableScrollViewCallbacks callbacks;

    private int lastScrollY;

    private boolean dragging;

    private boolean firstScroll = true;

    public ObservableHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pull-to-refresh header on top of the rows.
     */
    public XListViewHeader getHeaderView() {
        return header;
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = true;
            firstScroll = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (callbacks != null) {
                callbacks.onScrollStateChanged(ScrollState.STOP);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        headerHeight = header.getVisiableHeight();
        if (callbacks == null || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        int scrollY = getFirstVisiblePosition() == 0 ? -first.getTop() : headerHeight - first.getTop();
        callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        callbacks.onScrollMoved(scrollY, firstScroll, dragging, dragging);
        if (scrollY != lastScrollY) {
            callbacks.onScrollDirectionChanged(scrollY > lastScrollY ? ScrollState.UP : ScrollState.DOWN, dragging);
        }
        firstScroll = false;
        lastScrollY = scrollY;
    }
}
