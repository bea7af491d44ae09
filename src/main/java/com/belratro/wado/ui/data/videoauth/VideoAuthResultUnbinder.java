/*
 * Undoes the view binding of a VideoAuthenticationResultFragment: unbind, callable once, nulls its
 * eight view fields through releaseViews and then drops the fragment.
 */
package com.belratro.wado.ui.data.videoauth;

import butterknife.Unbinder;

public class VideoAuthResultUnbinder<T extends VideoAuthenticationResultFragment> implements Unbinder {
  private T target;

  protected VideoAuthResultUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  /**
   * Nulls each bound view so none is held after unbinding.
   */
  protected void releaseViews(T target) {
    target.videoAuthBg = null;
    target.playVideo = null;
    target.uploadVideoAgain = null;
    target.cancelAuth = null;
    target.back = null;
    target.mTopBar = null;
    target.authResult = null;
    target.authPhoto = null;
  }
}
