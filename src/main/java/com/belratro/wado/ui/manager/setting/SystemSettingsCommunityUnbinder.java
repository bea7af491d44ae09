/*
 * Nulls the web view and top bar fields of a SystemSettingsCommunityFragment on unbind. The target
 * is dropped afterwards, so calling unbind twice throws IllegalStateException.
 */
package com.belratro.wado.ui.manager.setting;

import butterknife.Unbinder;

public class SystemSettingsCommunityUnbinder<T extends SystemSettingsCommunityFragment> implements Unbinder {
  private T target;

  protected SystemSettingsCommunityUnbinder(T target) {
    this.target = target;
  }

  @Override public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(target);

    this.target = null;
  }

  protected void unbindViews(T target) {
    target.mCommunityWebView = null;
    target.mTopBar = null;
  }
}
