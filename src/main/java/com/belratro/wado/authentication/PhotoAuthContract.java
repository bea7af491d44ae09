package com.belratro.wado.authentication;

import com.belratro.wado.common.image.GalleryNotifier;

/**
 * What the photo authentication page asks of its presenter.
 */
public interface PhotoAuthContract {

    void destroy();

    /**
     * The photo picker the page hands its clicks, activity and permission results to.
     */
    GalleryNotifier getDialog();
}
