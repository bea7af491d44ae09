/*
 * Adds pull-to-refresh and load-more to a ListView. A header row grows with a downward drag at the
 * top of the list, and on release past a set distance it switches to refreshing and calls the
 * listener's onRefresh; autoRefresh does the same without a drag. A footer row, shown only when
 * load-more is enabled, calls onLoadMore when tapped or when scrolling stops with the last row in
 * view. The refreshing and loading flags block repeat calls until the listener calls stopRefresh
 * or stopLoadMore. The list stays its own scroll listener and forwards scroll events to any
 * listener set from outside.
 */
package com.belratro.wado.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belratro.wado.common.helper.DimenUtils;
import com.wadoufdg.rthtjhc.R;

/**
 * A list that refreshes when pulled down at its top, and loads more when scrolled to its end (or
 * when its footer is tapped); its listener does the work and then calls stopRefresh or
 * stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * How far, in dp, the list must be pulled down to refresh.
     */
    private static final float PULL_DISTANCE = 60f;

    final XListViewHeader header;

    private final TextView footer;

    private ListRefreshListener listener;

    private OnScrollListener scrollListener;

    private boolean pullRefreshEnable = true;

    private boolean pullLoadEnable;

    private boolean headerDownEnable = true;

    private boolean refreshing;

    private boolean loading;

    private float downY = -1;

    private String refreshTime;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new XListViewHeader(context);
        // The header is added in the constructor as a row that can't be selected, so it takes
        // position 0 and a first visible position of 0 means the top is showing.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, DimenUtils.dpToPx(context, 12f), 0, DimenUtils.dpToPx(context, 12f));
        footer.setText(R.string.xlistview_footer_more);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // This goes through super because this class's setOnScrollListener only stores an outside
        // listener for forwarding.
        super.setOnScrollListener(this);
    }

    /**
     * Adds the load-more footer once the adapter is set, so it comes after the rows.
     */
    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        // The count check keeps the footer from being added twice when setAdapter is called again.
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
        footer.setVisibility(pullLoadEnable ? VISIBLE : GONE);
    }

    public void setXListViewListener(ListRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Whether pulling down shows the refresh header.
     */
    public void setHeaderDownEnable(boolean enable) {
        headerDownEnable = enable;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisiableHeight(0);
    }

    /**
     * Shows the list refreshing and asks the listener to refresh, as a pull down would.
     */
    public void autoRefresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            // Opens the header to the full 60 dp used as the release distance.
            header.setVisiableHeight(DimenUtils.dpToPx(getContext(), PULL_DISTANCE));
            header.setText(R.string.xlistview_header_refreshing);
            listener.onRefresh();
        }
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(R.string.xlistview_footer_more);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && pullRefreshEnable && headerDownEnable && !refreshing && getFirstVisiblePosition() == 0
                        && event.getRawY() > downY) {
                    // The header grows by half the finger's travel, so a 200 px drag gives a 100
                    // px header.
                    header.setVisiableHeight((int) ((event.getRawY() - downY) / 2));
                    if (listener != null) {
                        listener.onPullDown();
                    }
                    header.setText(refreshTime == null ? getContext().getString(R.string.xlistview_header_pull)
                            : getContext().getString(R.string.xlistview_header_pull) + "\n" + refreshTime);
                }
                break;
            default:
                // Any other action, such as a lift or a cancel, ends the drag. Refresh starts when
                // the whole travel, not the halved header height, passes 60 dp, which is 180 px at
                // density 3. Without a refresh the header folds back to zero height.
                if (downY >= 0 && pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && event.getRawY() - downY > DimenUtils.dpToPx(getContext(), PULL_DISTANCE)) {
                    refreshing = true;
                    header.setText(R.string.xlistview_header_refreshing);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    header.setVisiableHeight(0);
                }
                // Resetting to -1 makes later moves ignored until the next down.
                downY = -1;
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startLoadMore() {
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText(R.string.xlistview_footer_loading);
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the header and footer rows, so this fires when the last position is
        // in view once scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
