package com.belratro.wado.common.image;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Sets up a photo picker for a page: new PhotoPickerBuilder(page, anchor, container), options,
 * then build().
 */
public class PhotoPickerBuilder {

    final Fragment fragment;

    final View anchor;

    final int containerId;

    boolean showCamera;

    boolean showGif;

    boolean multiple;

    boolean compress;

    boolean crop;

    boolean upload;

    PhotoSelectListener listener;

    public PhotoPickerBuilder(Fragment fragment, View anchor, int containerId) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.containerId = containerId;
    }

    /**
     * Offers taking a photo besides picking one.
     */
    public PhotoPickerBuilder setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PhotoPickerBuilder setShowGif(boolean showGif) {
        this.showGif = showGif;
        return this;
    }

    public PhotoPickerBuilder setMultiple(boolean multiple) {
        this.multiple = multiple;
        return this;
    }

    /**
     * Hands on a scaled-down JPEG copy instead of the original file.
     */
    public PhotoPickerBuilder setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Picks one photo from the device's folders (SystemAlbumFragment) or the camera and hands on
     * the part the user crops in PhotoClipFragment.
     */
    public PhotoPickerBuilder setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /**
     * Uploads the photos and hands on their addresses instead of the files.
     */
    public PhotoPickerBuilder setUpload(boolean upload) {
        this.upload = upload;
        return this;
    }

    public PhotoPickerBuilder setSelectListener(PhotoSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public GalleryNotifier build() {
        return new GalleryNotifier(this);
    }
}
