/*
 * Nulls the list view, refresh layout and two ripple fields of a HotPeopleFragment. The target is
 * dropped after the first unbind, and any later call throws IllegalStateException.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;

public class HotPeopleFragmentUnbinder<T extends HotPeopleFragment> implements Unbinder {
  private T target;

  protected HotPeopleFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  protected void releaseViews(T target) {
    target.mHotCategoryListView = null;
    target.mSwipeRefreshLayout = null;
    target.mReturnRipple = null;
    target.mVipRipple = null;
  }
}
