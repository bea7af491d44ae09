package com.belratro.wado.ui.camera;

import butterknife.Unbinder;

/**
 * Nulls the three views of an album grid cell. Calling unbind a second time throws
 * IllegalStateException.
 */
public class AlbumItemUnbinder<T extends CameraAlbumAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected AlbumItemUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindFields(target);
    target = null;
  }

  protected void unbindFields(T target) {
    target.image = null;
    target.selected = null;
    target.number = null;
  }
}
