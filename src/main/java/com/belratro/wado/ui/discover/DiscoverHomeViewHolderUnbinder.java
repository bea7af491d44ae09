/*
 * Releases the views bound on a DiscoverHomeAdapter.ViewHolder: a single unbind() nulls every view
 * field, including the banner pager, and forgets the holder.
 */
package com.belratro.wado.ui.discover;

import butterknife.Unbinder;

public class DiscoverHomeViewHolderUnbinder<T extends DiscoverHomeAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected DiscoverHomeViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // Calling unbind() again after the target was dropped throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  protected void clearFields(T target) {
    target.mTopicImage = null;
    target.mEssence = null;
    target.mCategory = null;
    target.mEvent = null;
    target.mHotPeope = null;
    target.mGifFlag = null;
    target.mBannerViewPager = null;
    target.mContainer = null;
    target.mHeadViewItem = null;
  }
}
