/*
 * Counterpart of ResetPasswordFragment$$ViewBinder: unbind nulls the same nine fields that binder
 * set, then drops the fragment.
 */
package com.belratro.wado.ui.login;

import butterknife.Unbinder;

public class ResetPasswordFragmentUnbinder<T extends ResetPasswordFragment> implements Unbinder {

  private T target;

  protected ResetPasswordFragmentUnbinder(T target) { this.target = target; }

  protected void clearFields(T target) {
    target.mInputPhone = null;
    target.mInputCode = null;
    target.mInputPassword = null;
    target.mGetCode = null;
    target.mGetCodeRipple = null;
    target.mConfirmRipple = null;
    target.mBack = null;
    target.mClearInputNum = null;
    target.mSnackbarView = null;
  }

  @Override
  public final void unbind() {

    // Calling unbind twice throws, since target is cleared at the end of the first call.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    clearFields(target);
    target = null;
  }
}
