package com.belratro.wado.view.topic;

import com.belratro.wado.model.models.BiuBean;

/**
 * Page of ShareHelperImpl: it opens the share dialog and learns when a share was counted.
 */
public interface ShareListener extends TopicBaseView {

    /**
     * The biu is ready to share; imagePath is the image to share when it is a GIF.
     */
    void onShareTopic(BiuBean bean, String imagePath);

    /**
     * The backend counted one more share of the biu.
     */
    default void onShareSuccess(long biuId) {
    }
}
