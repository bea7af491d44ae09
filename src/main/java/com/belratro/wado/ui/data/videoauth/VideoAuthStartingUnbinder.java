/*
 * Clears the three view fields bound on a VideoAuthenticationStartingFragment; unbind works once,
 * then drops the fragment.
 */
package com.belratro.wado.ui.data.videoauth;

import butterknife.Unbinder;

public class VideoAuthStartingUnbinder<T extends VideoAuthenticationStartingFragment> implements Unbinder {
  private T target;

  protected VideoAuthStartingUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // Second and later calls throw because target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  /**
   * Nulls each bound view so none is held after unbinding.
   */
  protected void releaseViews(T target) {
    target.videoAuthBg = null;
    target.shootVideoFromCamera = null;
    target.mTopBar = null;
  }
}
