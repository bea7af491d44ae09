/*
 * Releases the view references held by a FollowMasterFragment: unbind nulls its list and ripple
 * fields once, then drops its own reference, so any later call throws.
 */
package com.belratro.wado.ui.login;

import butterknife.Unbinder;

public class FollowMasterFragmentUnbinder<T extends FollowMasterFragment> implements Unbinder {

  private T target;

  protected FollowMasterFragmentUnbinder(T target) { this.target = target; }

  protected void clearFields(T target) {
    target.mMasterListView = null;
    target.mChangeListRipple = null;
    target.mFinishMasterRipple = null;
  }

  @Override
  public final void unbind() {

    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    clearFields(target);
    target = null;
  }
}
