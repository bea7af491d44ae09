package com.belratro.wado.presenter.publish;

import com.belratro.wado.model.models.SystemAlbumImageBean;

import java.util.List;

/**
 * The camera and album screen's work: templates, the posting check, permissions and modes.
 */
public interface PhotoEditPresenter {

    void loadTemplates(long sceneId);

    /**
     * Checks whether the user may post; the view is told through onRestricted.
     */
    void start();

    void switchToAlbum();

    void switchToGif();

    void switchToPhoto();

    /**
     * The position of path in images, or -1.
     */
    int indexOfPath(List<SystemAlbumImageBean> images, String path);

    void onPermissionResult(int requestCode, boolean granted);

    void destroy();
}
