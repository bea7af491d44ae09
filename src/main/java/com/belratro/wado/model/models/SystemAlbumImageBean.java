package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A photo of the device's albums.
 */
public class SystemAlbumImageBean implements Serializable {

    public String path;

    public SystemAlbumImageBean() {
    }

    public SystemAlbumImageBean(String path) {
        this.path = path;
    }
}
