/*
 * Nulls ForbiddenBiuFragment's three bound views on unbind; the target is cleared afterwards, so a
 * repeated unbind throws IllegalStateException instead of touching the fragment again.
 */
package com.belratro.wado.ui.launch;

import butterknife.Unbinder;

public class ForbiddenBiuFragmentUnbinder<T extends ForbiddenBiuFragment> implements Unbinder {
  private T target;

  protected ForbiddenBiuFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindFields(target);
    target = null;
  }

  protected void unbindFields(T target) {
    target.mBack = null;
    target.mGagReason = null;
    target.mGagLeftTime = null;
  }
}
