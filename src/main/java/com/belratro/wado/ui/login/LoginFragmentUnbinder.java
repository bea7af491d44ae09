/*
 * Releases a LoginFragment's bound views, covering the phone and password inputs, its buttons and
 * the snackbar host, by nulling them on unbind.
 */
package com.belratro.wado.ui.login;

import butterknife.Unbinder;

public class LoginFragmentUnbinder<T extends LoginFragment> implements Unbinder {

  private T target;

  protected LoginFragmentUnbinder(T target) { this.target = target; }

  protected void clearFields(T target) {
    target.mLogin = null;
    target.mForgetPassword = null;
    target.mBack = null;
    target.mClearInput = null;
    target.mInputPhoneNum = null;
    target.mInputPassword = null;
    target.mSnackbarView = null;
  }

  @Override
  public final void unbind() {

    // A second unbind throws because the first one set target to null.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    clearFields(target);
    target = null;
  }
}
