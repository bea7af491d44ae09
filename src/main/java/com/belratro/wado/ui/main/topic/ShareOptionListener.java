/*
 * Click handler for the share option that forwards to onShareClicked unless ClickUtils.isFastClick
 * flags the tap as a repeat for this view's id.
 */
package com.belratro.wado.ui.main.topic;

import android.view.View;

import com.belratro.wado.common.utils.ClickUtils;

class ShareOptionListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    ShareOptionListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!ClickUtils.isFastClick(v.getId())) {
            this.fragment.onShareClicked();
        }
    }
}
