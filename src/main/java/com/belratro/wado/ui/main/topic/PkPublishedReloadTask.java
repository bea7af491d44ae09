/*
 * Runnable that clears the selected reply and comment, then reloads the topic's replies and biu
 * info and refreshes the layout for layouts 1 and 2; it does nothing once the fragment is not
 * added.
 */
package com.belratro.wado.ui.main.topic;

class PkPublishedReloadTask implements Runnable {
    final TopicDetailFragment fragment;

    PkPublishedReloadTask(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (this.fragment.isAdded()) {
            // The -1 written here is what loadTopicReplies receives below, so the reload is not
            // anchored to a reply.
            this.fragment.mSelectedReplyId = -1;
            this.fragment.mSelectedCommentId = -1;
            // Without a detail bean and topic nothing is reloaded, though the selection is still
            // cleared.
            if (this.fragment.mDetailBean != null && this.fragment.mDetailBean.getTopic() != null) {
                this.fragment.mTopicPresenter.loadTopicReplies(this.fragment.mDetailBean.getTopic().getTopicId(), this.fragment.mSelectedReplyId);
                this.fragment.mTopicPresenter.loadBiuInfo(this.fragment.mDetailBean.getBiuId());
                if (this.fragment.mDetailBean == null) {
                    return;
                }
                // Only layouts 1 and 2 call refreshTopicLayout; other values leave the layout as
                // it is.
                if (this.fragment.mDetailBean.getLayout() == 1 || this.fragment.mDetailBean.getLayout() == 2) {
                    this.fragment.refreshTopicLayout();
                }
            }
        }
    }
}
