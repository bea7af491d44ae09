/*
 * Nulls the back control, reply list, refresh layout and empty prompt of a MyReplyTopicFragment on
 * unbind. The target is then dropped, so a second unbind throws IllegalStateException.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class ReplyTopicFragmentUnbinder<T extends MyReplyTopicFragment> implements Unbinder {
  private T target;

  protected ReplyTopicFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  protected void clearFields(T target) {
    target.mBackRipple = null;
    target.mReplyList = null;
    target.mSwipeRefreshLayout = null;
    target.mNoneDataPrompt = null;
  }
}
