/*
 * Ends the view binding of a PersonalDataModifyFragment: unbind clears the five view fields
 * through releaseViews, then forgets the fragment so a second call throws.
 */
package com.belratro.wado.ui.data;

import butterknife.Unbinder;

public class PersonalDataModifyFragmentUnbinder<T extends PersonalDataModifyFragment> implements Unbinder {
  private T target;

  protected PersonalDataModifyFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // Repeat calls are refused once target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  /**
   * Nulls each bound view so none is held after unbinding.
   */
  protected void releaseViews(T target) {
    target.mTitle = null;
    target.mLimitedText = null;
    target.mEditData = null;
    target.mCancelRipple = null;
    target.mSubmitRipple = null;
  }
}
