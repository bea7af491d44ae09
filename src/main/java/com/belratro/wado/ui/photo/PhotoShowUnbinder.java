/*
 * Nulls the pager and save ripple fields of a PhotoShowFragment on the first unbind. A second call
 * throws IllegalStateException because the target has already been dropped.
 */
package com.belratro.wado.ui.photo;

import butterknife.Unbinder;

public class PhotoShowUnbinder<T extends PhotoShowFragment> implements Unbinder {
  private T target;

  protected PhotoShowUnbinder(T target) {
    this.target = target;
  }

  @Override public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(target);

    this.target = null;
  }

  protected void unbindViews(T target) {
    target.mPhotoShowZone = null;
    target.mSavePhotoRipple = null;
  }
}
