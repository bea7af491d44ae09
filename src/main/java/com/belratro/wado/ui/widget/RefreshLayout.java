package com.belratro.wado.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull to refresh around a list, which also asks for more when the list is scrolled to its end:
 * the listener's initWindowParams refreshes and its showWaitingView loads more.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private ShowHideListener listener;

    private boolean loading;

    private ListView list;

    private float downY;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(final ShowHideListener listener) {
        this.listener = listener;
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.initWindowParams();
            }
        });
    }

    /**
     * The list whose end asks for more.
     */
    public void setChildView(ListView list) {
        this.list = list;
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && !loading && !isRefreshing() && listener != null) {
                    loading = true;
                    listener.showWaitingView();
                }
            }
        });
    }

    /**
     * Screens put their own scroll listener on the list after setChildView, in place of the one
     * above: a pull up that ends with the list at its end asks for more all the same.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < downY && list != null
                && list.getCount() > 0 && list.getLastVisiblePosition() >= list.getCount() - 1
                && !loading && !isRefreshing() && listener != null) {
            loading = true;
            listener.showWaitingView();
        }
        return handled;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setDataRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }
}
