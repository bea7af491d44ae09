/*
 * Key listener on the reply input that abandons a reply-to draft: a Delete key-down on an empty
 * field clears the cached draft and resets the draft target, text and hints.
 */
package com.belratro.wado.ui.main.topic;

import android.view.KeyEvent;
import android.view.View;

import com.belratro.wado.common.utils.TopicCacheUtils;
import com.wadoufdg.rthtjhc.R;

class ReplyDraftKeyListener implements View.OnKeyListener {
    final TopicDetailFragment fragment;

    ReplyDraftKeyListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Delete pressed on an empty input drops the reply target
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && "".equals(this.fragment.mReplyInput.getText().toString()) && this.fragment.mDraftReplyId > 0) {
            // The cached draft is keyed by topic id, so mDetailBean and its topic must be set when
            // this runs.
            TopicCacheUtils.clearReplyDraft(this.fragment.mDetailBean.getTopic().getTopicId());
            this.fragment.mDraftReplyId = 0;
            this.fragment.mDraftText = "";
            // Both inputs get the default hint so the two reply rows stay in step.
            this.fragment.mReplyInput.setHint(R.string.topic_reply_hint);
            this.fragment.mReplyInputBottom.setHint(R.string.topic_reply_hint);
        }
        // Returning false lets the key event go on to the EditText, so Delete keeps its normal
        // behaviour.
        return false;
    }
}
