/*
 * Releases the views ButterKnife set on an AuthenticationFragment: the final unbind clears them
 * through releaseViews and then drops the fragment.
 */
package com.belratro.wado.ui.data;

import butterknife.Unbinder;

public class AuthenticationFragmentUnbinder<T extends AuthenticationFragment> implements Unbinder {
  private T target;

  protected AuthenticationFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // target doubles as the used flag: after the first unbind it is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  /**
   * Nulls each bound view so none is held after unbinding.
   */
  protected void releaseViews(T target) {
    target.mTopBar = null;
    target.mLogo = null;
    target.mPrompt = null;
    target.mStatement1 = null;
    target.mStatement2 = null;
    target.mStatement3 = null;
    target.mConfirm = null;
  }
}
