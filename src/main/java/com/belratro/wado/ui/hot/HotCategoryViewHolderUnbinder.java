/*
 * Releases the ten view references of a HotCategoryListAdapter.ViewHolder and keeps the holder
 * only until unbind runs. releaseViews is protected, so a subclass can clear more fields.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;

public class HotCategoryViewHolderUnbinder<T extends HotCategoryListAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected HotCategoryViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // A second unbind finds target null and throws, so each unbinder clears its holder at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  protected void releaseViews(T target) {
    target.mItemRipple = null;
    target.mCategoryImage = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mEventTag = null;
    target.mJoinNum = null;
    target.mIncrease = null;
    target.mCategoryCreator = null;
    target.mCategoryCreatorHead = null;
    target.mCategoryCreatorTail = null;
  }
}
