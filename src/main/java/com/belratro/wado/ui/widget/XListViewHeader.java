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
        // A list sizes a row of height 0 to its text: folded away, the header drops its text.
        if (height <= 0) {
            setText("");
        }
        requestLayout();
    }
}
