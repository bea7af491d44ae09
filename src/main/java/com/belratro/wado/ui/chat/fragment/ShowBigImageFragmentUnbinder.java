/*
 * Nulls the pager and save-button references bound into ShowBigImageFragment when unbind runs. The
 * fragment reference is then dropped, so a second unbind throws IllegalStateException.
 */
package com.belratro.wado.ui.chat.fragment;

import butterknife.Unbinder;

public class ShowBigImageFragmentUnbinder<T extends ShowBigImageFragment> implements Unbinder {

  private T fragment;
  protected ShowBigImageFragmentUnbinder(T fragment) {
    this.fragment = fragment;
  }

  protected void clearFields(T fragment) {
    fragment.mPhotoShowZone = null;
    fragment.mSaveToLocal = null;
  }

  @Override public final void unbind() {
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(fragment);
    fragment = null;
  }
}
