/*
 * Nulls all six view fields of a PhotoClipFragment on the first unbind and then drops the target.
 * A later call therefore throws IllegalStateException rather than clearing the fields twice.
 */
package com.belratro.wado.ui.photo;

import butterknife.Unbinder;

public class PhotoClipUnbinder<T extends PhotoClipFragment> implements Unbinder {
  private T target;

  protected PhotoClipUnbinder(T target) {
    this.target = target;
  }

  @Override public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(target);

    this.target = null;
  }

  protected void unbindViews(T target) {
    target.mCancel = null;
    target.mCancelRipple = null;
    target.mConfirm = null;
    target.mConfirmRipple = null;
    target.mDisplayAreaLayout = null;
    target.mClipView = null;
  }
}
