package com.belratro.wado.ui.main.topic;

/**
 * Deferred reply reload. It has no attached check of its own.
 */
class TopicDetailFragment$21 implements Runnable {
    final TopicDetailFragment fragment;

    TopicDetailFragment$21(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadReplies();
    }
}
