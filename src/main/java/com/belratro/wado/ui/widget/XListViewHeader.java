package com.belratro.wado.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * The pull-to-refresh header of an XListView: as tall as the list has been pulled down.
 */
public class XListViewHeader extends TextView {

    public XListViewHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
    }

    public int getVisiableHeight() {
        return getLayoutParams().height;
    }

    void setVisiableHeight(int height) {
        getLayoutParams().height = Math.max(height, 0);
        // Folded away, the header drops its text.
        if (height <= 0) {
            setText("");
        }
        requestLayout();
    }

    /**
     * A list measures a row of height 0 as tall as its content; the header is as tall as it was set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
    }
}
