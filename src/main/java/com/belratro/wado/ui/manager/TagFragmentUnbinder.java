/*
 * Nulls the list, refresh layout, back control and empty prompt of a MyTagFragment on unbind, then
 * drops the target so a repeated unbind throws IllegalStateException.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class TagFragmentUnbinder<T extends MyTagFragment> implements Unbinder {
  private T target;

  protected TagFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  protected void clearFields(T target) {
    target.mMyTagRecycleView = null;
    target.mRefreshLayout = null;
    target.mBackRipple = null;
    target.mNoDataPrompt = null;
  }
}
