package com.belratro.wado.photo.album;

/**
 * Loads the device's photo folders for the album screen.
 */
public interface AlbumPresenter {

    void loadAlbum();

    void destroy();
}
