package com.belratro.wado.presenter.topic;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.ShareResultBean;

/**
 * Shares a biu and tells the backend about each share, for the ShareListener it was made with.
 */
public interface ApproveListener2 {

    /**
     * Gets the biu ready for sharing, then hands it to the view's onShareTopic with imagePath.
     */
    void share(BiuBean bean, String imagePath, boolean showWaiting);

    void reportShare(ShareResultBean result);

    /**
     * Drops the view; results that arrive later are ignored.
     */
    void detach();
}
