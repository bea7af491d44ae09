package com.belratro.wado.photo;

import android.support.v4.app.FragmentActivity;

import com.belratro.wado.ui.widget.ClipZoomImageView;

/**
 * Loads a picture and crops it for the clip screen.
 */
public interface ClipPhotoPresenter {

    void findPicture(String photoPath);

    /**
     * Crops what the view shows; the result is posted as a ClipPhotoEvent carrying tag.
     */
    void clipPhoto(ClipZoomImageView clipZoomImageView, FragmentActivity activity, String tag);

    void destroy();
}
