/*
 * Handler that calls the list fragment's refreshList when it gets message 189; any other what is
 * dropped.
 */
package com.belratro.wado.ui.chat;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the conversation list on message 189.
 */
class RefreshHandler extends Handler {
    private final ConversationListFragment fragment;

    RefreshHandler(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // refreshList runs on the thread that owns this handler's looper.
        if (msg.what == 189) {
            fragment.refreshList();
        }
    }
}
