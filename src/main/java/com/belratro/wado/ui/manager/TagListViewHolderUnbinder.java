/*
 * Releases the view references held by one MyTagListAdapter.ViewHolder. unbind nulls the six row
 * views through clearViews and then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class TagListViewHolderUnbinder<T extends MyTagListAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected TagListViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  protected void clearViews(T target) {
    target.mItemLayout = null;
    target.mTagIcon = null;
    target.mTagTitle = null;
    target.mOfficialIcon = null;
    target.mJoinNum = null;
    target.mIncreaseNum = null;
  }
}
