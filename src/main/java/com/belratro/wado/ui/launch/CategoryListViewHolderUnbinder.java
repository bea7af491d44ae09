/*
 * Clears the five view fields that Butter Knife bound on a category list row holder; the target is
 * nulled after the first unbind, so a second unbind throws IllegalStateException.
 */
package com.belratro.wado.ui.launch;

import butterknife.Unbinder;

public class CategoryListViewHolderUnbinder<T extends CategorySelectFragment.CategoryListAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected CategoryListViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindFields(target);
    target = null;
  }

  protected void unbindFields(T target) {
    target.categoryName = null;
    target.line = null;
    target.pound = null;
    target.label = null;
    target.mItemRipple = null;
  }
}
