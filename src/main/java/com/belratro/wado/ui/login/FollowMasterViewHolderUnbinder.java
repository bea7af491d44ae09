/*
 * Clears the seven view fields bound on a FollowMasterAdapter.ViewHolder when unbind is called,
 * then forgets the holder.
 */
package com.belratro.wado.ui.login;

import butterknife.Unbinder;

public class FollowMasterViewHolderUnbinder<T extends FollowMasterAdapter.ViewHolder> implements Unbinder {

  private T target;

  protected FollowMasterViewHolderUnbinder(T target) { this.target = target; }

  protected void clearFields(T target) {
    target.mItemLayout = null;
    target.mAvatar = null;
    target.mUserName = null;
    target.mSignature = null;
    target.mFollowOption = null;
    target.mFollowRipple = null;
    target.mVipIcon = null;
  }

  @Override
  public final void unbind() {

    // The target is nulled after clearing, so this check makes each unbinder single-use and a
    // repeat call fails loudly.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    clearFields(target);
    target = null;
  }
}
