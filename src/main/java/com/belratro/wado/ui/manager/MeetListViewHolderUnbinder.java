/*
 * Releases the views bound on a MeetListAdapter.ViewHolder row. unbind sets them to null through
 * clearViews, which subclasses can override to release more fields, and then drops its target, so
 * a second unbind throws IllegalStateException.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class MeetListViewHolderUnbinder<T extends MeetListAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected MeetListViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  /**
   * The ten row views, from the item layout and ripples down to the VIP icon, are all set to null
   * in one pass.
   */
  protected void clearViews(T target) {
    target.mItemLayout = null;
    target.avatar = null;
    target.userName = null;
    target.optionsImage = null;
    target.gender = null;
    target.signature = null;
    target.alias = null;
    target.itemRipple = null;
    target.followRipple = null;
    target.mVipIcon = null;
  }
}
