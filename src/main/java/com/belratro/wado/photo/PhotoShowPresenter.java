package com.belratro.wado.photo;

import android.content.Context;

/**
 * Saves the viewer's photos to the device.
 */
public interface PhotoShowPresenter {

    void savePhoto(int index, Context context);

    /**
     * The url without what follows its image extension.
     */
    String stripExtraSuffix(String path);

    void destroy();
}
