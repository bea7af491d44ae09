/*
 * Releases the folder row holder's cover, name and size view references once; after that the
 * unbinder drops its target.
 */
package com.belratro.wado.ui.photo.album;

import butterknife.Unbinder;

public class SystemAlbumFolderUnbinder<T extends SystemAlbumFolderAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected SystemAlbumFolderUnbinder(T target) {
    this.target = target;
  }

  protected void clearFields(T target) {
    target.folderCover = null;
    target.folderName = null;
    target.folderSize = null;
  }

  @Override
  public final void unbind() {
    // A null target means unbind already ran, so a second call throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }
}
