package com.belratro.wado.ui.camera;

/**
 * The binder ButterKnife looks up for CameraAlbumFolderAdapter.ViewHolder; the work is the
 * adapter's ViewHolderViewBinder.
 */
public class CameraAlbumFolderAdapter$ViewHolder$$ViewBinder<T extends CameraAlbumFolderAdapter.ViewHolder>
        extends CameraAlbumFolderAdapter.ViewHolderViewBinder<T> {
}
