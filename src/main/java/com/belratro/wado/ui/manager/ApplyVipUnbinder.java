/*
 * Releases the five view references an ApplyVipFragment holds. unbind sets them to null through
 * the overridable clearViews and then drops its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class ApplyVipUnbinder<T extends ApplyVipFragment> implements Unbinder {
  private T target;

  protected ApplyVipUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  protected void clearViews(T target) {
    target.mTopbar = null;
    target.mApplyVip = null;
    target.mTopImage = null;
    target.mApplyVipRipple = null;
    target.mVipConditionLayout = null;
  }
}
