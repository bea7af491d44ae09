/*
 * Extends the list scroll callbacks with a hook that receives a scrolled View.
 */
package com.belratro.wado.ui.main.topic;

import android.view.View;
import android.widget.AbsListView;

public interface TopicScrollListener extends AbsListView.OnScrollListener {
    public void onScrollView(View v);
}
