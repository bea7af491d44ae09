/*
 * Nulls the pager, back-button ripple and tab layout fields of a HotCategoryHomeFragment. Unbind
 * works only once: a repeated call finds no target and throws IllegalStateException.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;

public class HotCategoryHomeFragmentUnbinder<T extends HotCategoryHomeFragment> implements Unbinder {
  private T target;

  protected HotCategoryHomeFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  protected void releaseViews(T target) {
    target.mHotPager = null;
    target.mBackbtnRipple = null;
    target.mTabLayout = null;
  }
}
