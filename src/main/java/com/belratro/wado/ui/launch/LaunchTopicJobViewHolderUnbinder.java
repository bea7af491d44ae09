/*
 * Clears the five views bound on a launch topic job row holder when unbind runs, then forgets the
 * holder so any second unbind throws IllegalStateException.
 */
package com.belratro.wado.ui.launch;

import butterknife.Unbinder;

public class LaunchTopicJobViewHolderUnbinder<T extends LaunchTopicJobsLayout.ViewHolder> implements Unbinder {
  private T target;

  protected LaunchTopicJobViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindFields(target);
    target = null;
  }

  protected void unbindFields(T target) {
    target.progressBar = null;
    target.image = null;
    target.tip = null;
    target.cancel = null;
    target.retry = null;
  }
}
