package com.belratro.wado.view.photo;

import android.graphics.Bitmap;

/**
 * The clip screen as its presenter sees it.
 */
public interface ClipPhotoView {

    void showLoading();

    void hideLoading();

    boolean isActive();

    void showToast(String msg);

    void showError(String msg);

    void onLoadComplete();

    /**
     * Shows the picture to crop.
     */
    void showPicture(Bitmap bitmap);

    /**
     * Leaves the clip screen.
     */
    void close();
}
