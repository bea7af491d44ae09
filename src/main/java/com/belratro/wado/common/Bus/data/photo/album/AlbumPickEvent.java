package com.belratro.wado.common.Bus.data.photo.album;

import com.belratro.wado.model.models.SystemAlbumFolderBean;
import com.belratro.wado.model.models.SystemAlbumImageBean;

import java.util.HashMap;
import java.util.List;

/**
 * The device's photo albums, their covers and photos, or failed.
 */
public class AlbumPickEvent {

    public boolean failed;

    public List<SystemAlbumFolderBean> albums;

    /**
     * Each album's cover path, by the album's index in albums.
     */
    public HashMap<Integer, String> covers;

    public List<SystemAlbumImageBean> photos;
}
