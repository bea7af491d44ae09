/*
 * Runnable that requests the topic image size through ClickUtils with false and a fresh
 * TopicImageSizeCallback, swallowing any exception so run never throws.
 */
package com.belratro.wado.ui.main.topic;

import com.belratro.wado.common.utils.ClickUtils;

class TopicImageRemeasurer implements Runnable {
    final TopicDetailFragment fragment;

    TopicImageRemeasurer(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            ClickUtils.loadTopicImageSize(this.fragment.mDetailBean, false, new TopicImageSizeCallback(this.fragment));
        } catch (Exception e) {
        }
    }
}
