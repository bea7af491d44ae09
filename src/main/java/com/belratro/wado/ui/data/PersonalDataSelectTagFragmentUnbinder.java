/*
 * Releases the two view fields bound on a PersonalDataSelectTagFragment; createUnbinder in the
 * binder makes it, and unbind runs once.
 */
package com.belratro.wado.ui.data;

import butterknife.Unbinder;

public class PersonalDataSelectTagFragmentUnbinder<T extends PersonalDataSelectTagFragment> implements Unbinder {
  private T target;

  protected PersonalDataSelectTagFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // Once target is null the bindings are gone, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  /**
   * Nulls each bound view so none is held after unbinding.
   */
  protected void releaseViews(T target) {
    target.mTopBar = null;
    target.mTagContainer = null;
  }
}
