package com.belratro.wado.model.biz.photo;

import android.app.Activity;

import com.belratro.wado.ui.widget.ClipZoomImageView;

/**
 * Loads a picture and saves a crop of it; results come as PhotoPickEvents on the bus.
 */
public interface ClipPhotoModel {

    void loadPicture(String photoPath);

    void clipPhoto(ClipZoomImageView clipZoomImageView, Activity activity, String tag);
}
