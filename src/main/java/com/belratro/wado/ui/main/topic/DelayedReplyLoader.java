/*
 * Runnable that calls the fragment's loadReplies when it runs, so a reply load can be posted for
 * later.
 */
package com.belratro.wado.ui.main.topic;

class DelayedReplyLoader implements Runnable {
    final TopicDetailFragment fragment;

    DelayedReplyLoader(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadReplies();
    }
}
