/*
 * Releases the views bound on a DiscoverHomeFragment: unbind() nulls each view field on the target
 * once and then drops the target itself.
 */
package com.belratro.wado.ui.discover;

import butterknife.Unbinder;

public class DiscoverHomeFragmentUnbinder<T extends DiscoverHomeFragment> implements Unbinder {
  private T target;

  protected DiscoverHomeFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  /**
   * Protected and non-final, so a subclass can clear further fields.
   */
  protected void clearFields(T target) {
    target.mDiscoverHomeList = null;
    target.mSwipeRefresh = null;
    target.mFilterBar = null;
    target.mFilterButton = null;
    target.mHomeTopbar = null;
    target.mHomeContainer = null;
    target.mFilterRippleLy = null;
  }
}
