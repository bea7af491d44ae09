/*
 * Receives loaded topic image sizes and applies the one keyed by the fragment's current detail id,
 * but only while the fragment is added.
 */
package com.belratro.wado.ui.main.topic;

import com.belratro.wado.common.utils.ImageSizeListener;
import com.belratro.wado.model.models.TopicImageSizeBean;

import java.util.HashMap;

public class TopicImageSizeCallback implements ImageSizeListener {
    final TopicDetailFragment fragment;

    public TopicImageSizeCallback(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onImageSizesLoaded(HashMap<Long, TopicImageSizeBean> imageSizes, boolean isSuccess) {
        if(fragment.isAdded()) {

            // A NullPointerException raised during the lookup or the apply is caught and dropped,
            // which leaves the image size as it was.
            try {
                fragment.setTopicImageSize(imageSizes.get(fragment.mDetailBean.getBiuId()));
            } catch (NullPointerException e) {

            }
        }
    }
}
