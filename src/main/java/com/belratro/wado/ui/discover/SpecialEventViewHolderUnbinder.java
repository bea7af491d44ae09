package com.belratro.wado.ui.discover;

import butterknife.Unbinder;

/**
 * Releases the four views bound on a SpecialEventAdapter.ViewHolder; unbind() clears them once and
 * then forgets the holder.
 */
public class SpecialEventViewHolderUnbinder<T extends SpecialEventAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected SpecialEventViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // Repeated unbinding is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  protected void clearFields(T target) {
    target.mEventImage = null;
    target.mTypeTitle = null;
    target.mItemRipple = null;
    target.mItemLayout = null;
  }
}
