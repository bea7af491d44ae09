/*
 * Nulls the top bar and online service ripple fields of a SystemSettingsHelpFragment once. After
 * the first unbind the target is gone, and a repeat call throws IllegalStateException.
 */
package com.belratro.wado.ui.manager.setting;

import butterknife.Unbinder;

public class SystemSettingsHelpUnbinder<T extends SystemSettingsHelpFragment> implements Unbinder {
  private T target;

  protected SystemSettingsHelpUnbinder(T target) {
    this.target = target;
  }

  @Override public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(target);

    this.target = null;
  }

  protected void unbindViews(T target) {
    target.mTopBar = null;
    target.mOnlineServiceRipple = null;
  }
}
