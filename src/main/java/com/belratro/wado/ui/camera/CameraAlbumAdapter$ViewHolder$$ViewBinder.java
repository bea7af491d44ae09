package com.belratro.wado.ui.camera;

/**
 * The binder ButterKnife looks up for CameraAlbumAdapter.ViewHolder; the work is the adapter's
 * ViewHolderViewBinder.
 */
public class CameraAlbumAdapter$ViewHolder$$ViewBinder<T extends CameraAlbumAdapter.ViewHolder>
        extends CameraAlbumAdapter.ViewHolderViewBinder<T> {
}
