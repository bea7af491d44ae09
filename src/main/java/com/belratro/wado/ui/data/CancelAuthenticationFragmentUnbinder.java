/*
 * Undoes the view binding of a CancelAuthenticationFragment; the binder in this package creates it
 * through the protected constructor, and unbind, being final, leaves subclasses only releaseViews
 * to change.
 */
package com.belratro.wado.ui.data;

import butterknife.Unbinder;

public class CancelAuthenticationFragmentUnbinder<T extends CancelAuthenticationFragment> implements Unbinder {
  private T target;

  protected CancelAuthenticationFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // A null target means unbind already ran, so the second call fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  /**
   * Nulls each bound view so none is held after unbinding.
   */
  protected void releaseViews(T target) {
    target.mShowUserData = null;
    target.mShowContact = null;
    target.mCancelAuthentication = null;
    target.mAvatar = null;
    target.mPhoneNumber = null;
    target.mUserName = null;
    target.mGender = null;
    target.mCity = null;
    target.mTopBar = null;
    target.mLogo = null;
    target.mPrompt = null;
  }
}
