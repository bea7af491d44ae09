/*
 * Releases the thirteen view references a RegisterFragment holds, covering the inputs, their
 * ripple wrappers, the agreement text and the snackbar host, when unbind is called.
 */
package com.belratro.wado.ui.login;

import butterknife.Unbinder;

public class RegisterFragmentUnbinder<T extends RegisterFragment> implements Unbinder {

  private T target;

  protected RegisterFragmentUnbinder(T target) { this.target = target; }

  protected void clearFields(T target) {
    target.mGetCode = null;
    target.mBack = null;
    target.mClearPhoneNumInput = null;
    target.mInputPhoneNum = null;
    target.mInputCode = null;
    target.mAgreementText = null;
    target.mInputPassword = null;
    target.mAgreePrompt = null;
    target.mCloseFragment = null;
    target.mNextStepRipple = null;
    target.mGetCodeRipple = null;
    target.mAgreementTextRipple = null;
    target.mSnackbarView = null;
  }

  @Override
  public final void unbind() {

    // Fields are cleared before target is dropped; the null check turns any repeat unbind into an
    // IllegalStateException.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    clearFields(target);
    target = null;
  }
}
