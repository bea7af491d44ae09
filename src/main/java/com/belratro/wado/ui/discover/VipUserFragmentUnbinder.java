package com.belratro.wado.ui.discover;

import butterknife.Unbinder;

/**
 * Releases the top bar, refresh layout and user list views bound on a VipUserFragment, once,
 * through unbind().
 */
public class VipUserFragmentUnbinder<T extends VipUserFragment> implements Unbinder {
  private T target;

  protected VipUserFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // After the first unbind() the target is null and further calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  protected void clearFields(T target) {
    target.mTopbar = null;
    target.mSwipeRefreshLayout = null;
    target.mUserListView = null;
  }
}
