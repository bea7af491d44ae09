/*
 * Releases the view references of one PhoneBookListAdapter.ViewHolder through the Butter Knife
 * Unbinder contract. unbind is single use: clearViews nulls the fields, the target is dropped, and
 * a repeat call throws IllegalStateException.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class PhoneBookViewHolderUnbinder<T extends PhoneBookListAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected PhoneBookViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  /**
   * The holder carries views for two row kinds, joined users and phone friends with an invitation
   * button, and both sets are nulled here.
   */
  protected void clearViews(T target) {
    target.joinedUserLayout = null;
    target.joinedUserTitle = null;
    target.joinedAvatar = null;
    target.joinedUserName = null;
    target.joinedUserDescription = null;
    target.joinedUserAttend = null;
    target.joinedUserItemLayout = null;
    target.phoneFriendLayout = null;
    target.invitationTitle = null;
    target.phoneFriendAvatar = null;
    target.phoneFriendName = null;
    target.invitationButton = null;
  }
}
