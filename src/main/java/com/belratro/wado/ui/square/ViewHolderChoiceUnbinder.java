package com.belratro.wado.ui.square;

import butterknife.Unbinder;

/**
 * Clears the views bound to one cover row. It works once, and a second unbind throws
 * IllegalStateException.
 */
public class ViewHolderChoiceUnbinder<T extends SquareChoiceCoverAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected ViewHolderChoiceUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  protected void clearViews(T target) {
    target.mChoiceCover = null;
    target.mItemLayout = null;
  }
}
