/*
 * Nulls the back control and list view of a PhoneBookFragment on unbind, then drops the target so
 * a second unbind throws IllegalStateException.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class PhoneBookFragmentUnbinder<T extends PhoneBookFragment> implements Unbinder {
  private T target;

  protected PhoneBookFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  protected void clearFields(T target) {
    target.mBack = null;
    target.mRecyclerView = null;
  }
}
