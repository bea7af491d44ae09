/*
 * Nulls the views a RegisterSetUserInfoFragment keeps for its name input, avatar, gender choices
 * and ripples, so they are not held after unbinding.
 */
package com.belratro.wado.ui.login;

import butterknife.Unbinder;

public class RegisterSetUserInfoFragmentUnbinder<T extends RegisterSetUserInfoFragment> implements Unbinder {

  private T target;

  protected RegisterSetUserInfoFragmentUnbinder(T target) { this.target = target; }

  protected void clearFields(T target) {
    target.mBack = null;
    target.mAvatar = null;
    target.mInputUserName = null;
    target.mMaleInstructions = null;
    target.mFemaleInstructions = null;
    target.mNextRipple = null;
    target.mAvatarRipple = null;
    target.mSelectMale = null;
    target.mSelectFemale = null;
    target.mSnackbarView = null;
  }

  @Override
  public final void unbind() {

    // Unbinding is allowed once: after the first call target is null and this throws.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    clearFields(target);
    target = null;
  }
}
