package com.belratro.wado.view.photo.album;

import com.belratro.wado.model.models.SystemAlbumFolderBean;
import com.belratro.wado.model.models.SystemAlbumImageBean;

import java.util.HashMap;
import java.util.List;

/**
 * The device album screen as its presenter sees it.
 */
public interface AlbumView {

    void showLoading();

    void hideLoading();

    boolean isActive();

    void showToast(String msg);

    void showError(String msg);

    void onEmpty();

    /**
     * The device's folders, all its photos, and each folder's cover path by folder index.
     */
    void showAlbums(List<SystemAlbumFolderBean> albums, List<SystemAlbumImageBean> photos,
                    HashMap<Integer, String> covers);
}
