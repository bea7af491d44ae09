/*
 * Releases the four view references a MyCollectionsTopicFragment holds, through the Butter Knife
 * Unbinder contract. unbind works once per instance: it nulls the fields through clearFields,
 * drops its own target, and throws IllegalStateException on any later call.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class CollectionsTopicFragmentUnbinder<T extends MyCollectionsTopicFragment> implements Unbinder {
  private T target;

  protected CollectionsTopicFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  /**
   * Protected so a subclass can clear more fields, though an override must still null these four.
   */
  protected void clearFields(T target) {
    target.mBackRipple = null;
    target.mTopicList = null;
    target.mNoneTopicPrompt = null;
    target.mSwipeRefreshLayout = null;
  }
}
