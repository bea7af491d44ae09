/*
 * Releases the seven bound view references of a CategorySelectFragment: unbind clears them through
 * unbindFields and then drops its own target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.belratro.wado.ui.launch;

import butterknife.Unbinder;

public class CategorySelectFragmentUnbinder<T extends CategorySelectFragment> implements Unbinder {
  private T target;

  protected CategorySelectFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindFields(target);
    target = null;
  }

  /**
   * Overridable hook that unbind runs at most once per unbinder, before the target reference is
   * cleared.
   */
  protected void unbindFields(T target) {
    target.mCategoryListView = null;
    target.mBack = null;
    target.mInputEdit = null;
    target.mNoDataPrompt = null;
    target.mNoDataPromptLy = null;
    target.mClearInputRipple = null;
    target.mConfirmRipple = null;
  }
}
