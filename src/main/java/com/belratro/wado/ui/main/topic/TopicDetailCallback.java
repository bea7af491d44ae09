/*
 * Forwards emotion-panel input to a topic detail fragment that is held only through a weak
 * reference, so this listener does not keep the fragment reachable; delete and spannable insertion
 * are passed on, while selection and insertion by key are ignored.
 */
package com.belratro.wado.ui.main.topic;

import android.text.Spannable;

import com.belratro.wado.ui.chat.fragment.EmotionInputListener;

import java.lang.ref.WeakReference;

class TopicDetailCallback implements EmotionInputListener {
    private WeakReference<TopicDetailFragment> fragmentRef;

    public TopicDetailCallback(TopicDetailFragment fragmentRef) {
        this.fragmentRef = new WeakReference<TopicDetailFragment>(fragmentRef);
    }

    @Override
    public void onEmotionSelected(String key) {
    }

    @Override
    public void onEmotionInserted(String pics) {
    }

    @Override
    public void onDeleteClicked() {
        // The fragment may already have been collected, so each forward checks for null and drops
        // the event silently.
        TopicDetailFragment topicDetailFragment = fragmentRef.get();
        if (topicDetailFragment != null)
            topicDetailFragment.deleteInputChar();
    }

    @Override
    public void onSpannableInserted(Spannable spannable) {
        TopicDetailFragment topicDetailFragment = fragmentRef.get();
        if (topicDetailFragment != null)
            topicDetailFragment.insertSpannable(spannable);
    }
}
