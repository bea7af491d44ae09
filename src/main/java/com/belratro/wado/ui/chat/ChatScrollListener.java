package com.belratro.wado.ui.chat;

import android.view.View;
import android.widget.AbsListView;

/**
 * Reaching the top of the message list shows the loading bar while the list is redrawn; the first
 * scroll event, from showing the list, is skipped.
 */
class ChatScrollListener implements AbsListView.OnScrollListener {
    private final ChatFragment fragment;

    ChatScrollListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
            if (fragment.isFirstLoad) {
                fragment.isFirstLoad = false;
                return;
            }
            fragment.loadmorePB.setVisibility(View.VISIBLE);
            fragment.messageAdapter.refresh();
            fragment.loadmorePB.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
