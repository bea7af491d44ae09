package com.belratro.wado.common.utils;

import com.belratro.wado.model.models.TopicImageSizeBean;

import java.util.HashMap;

/**
 * Told the measured sizes of topic images, by biu id, on the thread that measured them.
 */
public interface ImageSizeListener {

    void onImageSizesLoaded(HashMap<Long, TopicImageSizeBean> imageSizes, boolean isSuccess);
}
