package com.belratro.wado.model.biz.photo.album;

import android.app.Activity;

/**
 * Reads the device's photo albums; the result comes as an AlbumPickEvent on the bus.
 */
public interface AlbumModel {

    void loadAlbum(Activity activity);
}
