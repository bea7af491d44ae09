/*
 * Nulls the photo cell holder's image and ripple fields on the first unbind, then drops the target
 * so any later unbind call throws IllegalStateException.
 */
package com.belratro.wado.ui.photo.album;

import butterknife.Unbinder;

public class SystemAlbumPhotoUnbinder<T extends SystemAlbumPhotoAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected SystemAlbumPhotoUnbinder(T target) {
    this.target = target;
  }

  protected void clearFields(T target) {
    target.albumImage = null;
    target.albumImageRipple = null;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }
}
