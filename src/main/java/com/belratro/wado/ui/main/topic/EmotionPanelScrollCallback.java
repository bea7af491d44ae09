/*
 * Scroll callback that hides the emotion panel through the fragment when a scroll reports the same
 * top offset as the recorded one while mEmotionContainer is GONE.
 */
package com.belratro.wado.ui.main.topic;

import android.view.View;

import com.belratro.wado.ui.widget.ScrollCallback;

class EmotionPanelScrollCallback implements ScrollCallback {
    final TopicDetailFragment fragment;

    EmotionPanelScrollCallback(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        // -1 means no baseline yet: the first report only stores t, e.g. 40, and a later t of 40
        // can then hide.
        if (this.fragment.mLastScrollY == -1) {
            this.fragment.mLastScrollY = t;
        } else if (t == this.fragment.mLastScrollY && this.fragment.mEmotionContainer.getVisibility() == View.GONE) {
            this.fragment.hideEmotionPanel();
        }
    }
}
