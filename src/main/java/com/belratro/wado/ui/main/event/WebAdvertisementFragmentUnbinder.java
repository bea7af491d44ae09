/*
 * Unbind checks that the fragment is still held, nulls its seven view fields through clearFields,
 * then drops the fragment, so a second call throws IllegalStateException.
 */
package com.belratro.wado.ui.main.event;

import butterknife.Unbinder;

/**
 * Clears the view references of the ad web page.
 */
public class WebAdvertisementFragmentUnbinder<T extends WebAdvertisementFragment> implements Unbinder {
  private T target;

  protected WebAdvertisementFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  /**
   * A subclass overriding this can null more fields; unbind calls it while the fragment is still
   * held.
   */
  protected void clearFields(T target) {
    target.mWebContainer = null;
    target.mTopBar = null;
    target.mWebView = null;
    target.mWebBack = null;
    target.mWebForward = null;
    target.mRefreshAction = null;
    target.mTopicShareImage = null;
  }
}
