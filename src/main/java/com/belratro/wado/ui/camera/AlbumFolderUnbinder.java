package com.belratro.wado.ui.camera;

import butterknife.Unbinder;

/**
 * Nulls the three views of an album folder row. Calling unbind a second time throws
 * IllegalStateException.
 */
public class AlbumFolderUnbinder<T extends CameraAlbumFolderAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected AlbumFolderUnbinder(T target) {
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
    target.name = null;
    target.num = null;
  }
}
