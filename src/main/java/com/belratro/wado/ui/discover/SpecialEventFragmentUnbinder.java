/*
 * Releases the top bar, refresh layout and event list views bound on a SpecialEventFragment when
 * unbind() runs.
 */
package com.belratro.wado.ui.discover;

import butterknife.Unbinder;

public class SpecialEventFragmentUnbinder<T extends SpecialEventFragment> implements Unbinder {
  private T target;

  protected SpecialEventFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // Only the first unbind() does work; later calls throw because target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  protected void clearFields(T target) {
    target.mTopbar = null;
    target.mSwipeRefreshLayout = null;
    target.mEventListView = null;
  }
}
