package com.belratro.wado.ui.main.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belratro.wado.ui.widget.ScrollCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply list of the topic detail page. Views written inside it in a layout become its header
 * (the topic itself), so they scroll with the replies and can still be found by id. It reports
 * how far the header has scrolled to a ScrollCallback.
 */
public class TopicListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Views from the layout, kept until inflation ends.
     */
    private List<View> layoutChildren = new ArrayList<>();

    private boolean inflated;

    private ScrollCallback scrollCallback;

    private int lastScrollY;

    public TopicListView(Context context) {
        super(context);
        inflated = true;
        setOnScrollListener(this);
    }

    public TopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (inflated) {
            super.addView(child, params);
        } else {
            child.setLayoutParams(new AbsListView.LayoutParams(params.width, params.height));
            layoutChildren.add(child);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflated = true;
        for (View child : layoutChildren) {
            addHeaderView(child, null, false);
        }
        layoutChildren.clear();
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * While the header shows, the scroll is how far its top has gone up; past it, rows are
     * counted at the height of the first one shown.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = getChildAt(0);
        if (scrollCallback == null || first == null) {
            return;
        }
        int scrollY = firstVisibleItem * first.getHeight() - first.getTop();
        // Like a view's own scroll change, this is told only when the list has moved.
        if (scrollY != lastScrollY) {
            scrollCallback.onScroll(0, scrollY, 0, lastScrollY);
            lastScrollY = scrollY;
        }
    }
}
