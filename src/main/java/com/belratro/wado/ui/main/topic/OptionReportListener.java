/*
 * Click handler that asks the fragment to report the topic and then dismisses mDialog; reportTopic
 * runs before the dismissal.
 */
package com.belratro.wado.ui.main.topic;

import android.view.View;

class OptionReportListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    OptionReportListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.reportTopic();
        this.fragment.mDialog.dismiss();
    }
}
