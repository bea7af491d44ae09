package com.belratro.wado.model.models;

import java.io.Serializable;
import java.util.List;

/**
 * A folder of the device's photo albums.
 */
public class SystemAlbumFolderBean implements Serializable {

    public String name;

    public SystemAlbumImageBean cover;

    public List<SystemAlbumImageBean> imageList;
}
