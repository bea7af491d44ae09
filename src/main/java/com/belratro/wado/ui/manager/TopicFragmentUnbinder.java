/*
 * Nulls the empty prompt, list, refresh layout and back control of a MyTopicFragment on unbind,
 * then drops the target so unbind cannot run twice.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class TopicFragmentUnbinder<T extends MyTopicFragment> implements Unbinder {
  private T target;

  protected TopicFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  protected void clearFields(T target) {
    target.mNoneTopicPrompt = null;
    target.mTopicList = null;
    target.mSwipeRefreshLayout = null;
    target.mBackRipple = null;
  }
}
