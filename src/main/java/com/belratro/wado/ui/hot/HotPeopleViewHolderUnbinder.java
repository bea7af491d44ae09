/*
 * Nulls the username, avatar, layout ripple and VIP icon fields of a HotPeopleAdapter.ViewHolder.
 * The holder is released after the first unbind, and a second call throws.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;

public class HotPeopleViewHolderUnbinder<T extends HotPeopleAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected HotPeopleViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  protected void releaseViews(T target) {
    target.mUsername = null;
    target.mAvatar = null;
    target.mMainLayoutRipple = null;
    target.mVipIcon = null;
  }
}
