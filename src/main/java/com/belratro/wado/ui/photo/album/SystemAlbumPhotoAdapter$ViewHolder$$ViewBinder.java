/*
 * Binds the photo cell holder's image and ripple fields by finding each required view by id in the
 * source and casting it to the field's type. It then returns an unbinder that can later null both
 * fields. The order is fixed: the unbinder is made first, then each view is looked up before it is
 * cast.
 */
package com.belratro.wado.ui.photo.album;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SystemAlbumPhotoAdapter$ViewHolder$$ViewBinder<T extends SystemAlbumPhotoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SystemAlbumPhotoUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when the required view is absent from
    // the source.
    view = finder.findRequiredView(source, R.id.system_album_image, "field 'albumImage'");
    target.albumImage = finder.castView(view, R.id.system_album_image, "field 'albumImage'");
    view = finder.findRequiredView(source, R.id.system_album_image_ripple, "field 'albumImageRipple'");
    target.albumImageRipple = finder.castView(view, R.id.system_album_image_ripple, "field 'albumImageRipple'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply an unbinder that clears extra fields.
   */
  protected SystemAlbumPhotoUnbinder<T> createUnbinder(T target) {
    return new SystemAlbumPhotoUnbinder<T>(target);
  }
}
