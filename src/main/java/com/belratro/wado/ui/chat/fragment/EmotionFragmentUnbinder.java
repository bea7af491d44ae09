/*
 * Releases the view references bound into an EmotionFragment by nulling its pointer-background and
 * page fields, then drops the fragment reference, so a second unbind throws IllegalStateException.
 */
package com.belratro.wado.ui.chat.fragment;

import butterknife.Unbinder;

public class EmotionFragmentUnbinder<T extends EmotionFragment> implements Unbinder {
  private T fragment;

  protected EmotionFragmentUnbinder(T fragment) {
    this.fragment = fragment;
  }

  protected void clearFields(T fragment) {
    fragment.mEmotionPagePointListBg = null;
    fragment.mEmotionPage = null;
  }

  @Override public final void unbind() {
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(fragment);
    fragment = null;
  }
}
