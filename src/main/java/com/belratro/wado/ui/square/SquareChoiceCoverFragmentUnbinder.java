package com.belratro.wado.ui.square;

import butterknife.Unbinder;

/**
 * Clears the views bound to the cover list fragment. It works once, and a second unbind throws
 * IllegalStateException.
 */
public class SquareChoiceCoverFragmentUnbinder<T extends SquareChoiceCoverFragment> implements Unbinder {
  private T target;

  protected SquareChoiceCoverFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  protected void clearViews(T target) {
    target.mSwipeRefreshLayout = null;
    target.mCoverListView = null;
    target.mNoDataPrompt = null;
    target.mTopBar = null;
  }
}
