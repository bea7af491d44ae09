/*
 * Clears the four view fields of a VideoAuthenticationPhotoFragment when unbound. The first unbind
 * nulls the target, so any later call throws IllegalStateException instead of clearing twice.
 */
package com.belratro.wado.ui.data.videoauth;

import butterknife.Unbinder;

public class VideoAuthPhotoUnbinder<T extends VideoAuthenticationPhotoFragment> implements Unbinder {
  private T target;

  protected VideoAuthPhotoUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  protected void releaseViews(T target) {
    target.videoAuthBg = null;
    target.takePhoto = null;
    target.selectPhotoFromAlbum = null;
    target.mTopBar = null;
  }
}
