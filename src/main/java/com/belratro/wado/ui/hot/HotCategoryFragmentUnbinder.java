/*
 * Nulls the two view fields of a HotCategoryFragment held since construction. Unbind works once: a
 * second call throws IllegalStateException because the target has already been dropped.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;

public class HotCategoryFragmentUnbinder<T extends HotCategoryFragment> implements Unbinder {
  private T target;

  protected HotCategoryFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  protected void releaseViews(T target) {
    target.mSwipeRefreshLayout = null;
    target.mHotCategoryListView = null;
  }
}
