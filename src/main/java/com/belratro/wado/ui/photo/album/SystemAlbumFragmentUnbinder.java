/*
 * Releases the album fragment's five bound view references when unbind runs, then forgets the
 * fragment so later unbind calls throw IllegalStateException.
 */
package com.belratro.wado.ui.photo.album;

import butterknife.Unbinder;

public class SystemAlbumFragmentUnbinder<T extends SystemAlbumFragment> implements Unbinder {
  private T target;

  protected SystemAlbumFragmentUnbinder(T target) {
    this.target = target;
  }

  protected void clearFields(T target) {
    target.mBack = null;
    target.mBackRipple = null;
    target.mSelectFolder = null;
    target.mPhotoGridView = null;
    target.mPopupMask = null;
  }

  @Override
  public final void unbind() {
    // The target is nulled after the first call, which makes it the once-only guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }
}
