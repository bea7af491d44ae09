/*
 * ButterKnife Unbinder for a topic category fragment: unbind nulls the list, empty view and
 * refresh layout fields, then forgets the fragment, so calling unbind twice throws
 * IllegalStateException.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;

public class TopicCategoryFragmentUnbinder<T extends TopicCategoryFragment> implements Unbinder {
  private T target;

  protected TopicCategoryFragmentUnbinder(T target) {
    this.target = target;
  }

  protected void clearFields(T target) {
    target.mTopicImageList = null;
    target.mEmptyView = null;
    target.mSwipeRefreshLayout = null;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }
}
