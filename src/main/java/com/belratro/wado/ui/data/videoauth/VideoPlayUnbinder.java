/*
 * Releases the bound video view of a VideoPlayFragment; unbind works once and then drops the
 * fragment.
 */
package com.belratro.wado.ui.data.videoauth;

import butterknife.Unbinder;

public class VideoPlayUnbinder<T extends VideoPlayFragment> implements Unbinder {
  private T target;

  protected VideoPlayUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // Once cleared, further unbind calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  /**
   * Nulls each bound view so none is held after unbinding.
   */
  protected void releaseViews(T target) {
    target.mVideoView = null;
  }
}
