/*
 * Releases the view references held by a SystemSettingChangePasswordFragment through Butter
 * Knife's Unbinder contract. unbind nulls the ten bound fields once and then drops the target, so
 * a second call throws IllegalStateException.
 */
package com.belratro.wado.ui.manager.setting;

import butterknife.Unbinder;

public class ChangePasswordUnbinder<T extends SystemSettingChangePasswordFragment> implements Unbinder {
  private T target;

  protected ChangePasswordUnbinder(T target) {
    this.target = target;
  }

  @Override public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(target);

    this.target = null;
  }

  /**
   * Subclasses can override this hook to clear extra fields, while the one-shot check in unbind
   * stays final.
   */
  protected void unbindViews(T target) {
    target.changePasswordOld = null;
    target.changePasswordNew = null;
    target.submitChangePassword = null;
    target.mTopBar = null;
    target.changePasswordbg = null;
    target.oldPasswordVisibilityFlag = null;
    target.newPasswordVisibilityFlag = null;
    target.oldPasswordVisibilityFlagRipple = null;
    target.newPasswordVisibilityFlagRipple = null;
    target.mSnackbarView = null;
  }
}
