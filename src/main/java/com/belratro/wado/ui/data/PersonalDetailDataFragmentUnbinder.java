/*
 * Clears the detail page's bound view fields when unbinding; the final unbind allows one call,
 * delegates to releaseViews, then drops the fragment so nothing here keeps it reachable.
 */
package com.belratro.wado.ui.data;

import butterknife.Unbinder;

public class PersonalDetailDataFragmentUnbinder<T extends PersonalDetailDataFragment> implements Unbinder {
  private T target;

  protected PersonalDetailDataFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // target is null after the first unbind, so repeating it throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields are cleared while target still points at the fragment; swapping these two steps
    // would lose access to them.
    releaseViews(target);
    target = null;
  }

  /**
   * Nulls each bound view so none is held after unbinding.
   */
  protected void releaseViews(T target) {
    target.mDetailInfoTopbar = null;
    target.mSpecialtyLayout = null;
    target.mAvatarImageView = null;
    target.mNickNameTextView = null;
    target.mBirthdayTextView = null;
    target.mConstellationTextView = null;
    target.mCityTextView = null;
    target.mSignatureTextView = null;
    target.mProfession = null;
    target.mPhoneNum = null;
    target.mPhoneNumLine = null;
    target.mAvatarRipple = null;
    target.mNickNameRipple = null;
    target.mProfessionRipple = null;
    target.mBirthdayRipple = null;
    target.mCityRipple = null;
    target.mTagRipple = null;
    target.mSignatureRipple = null;
    target.mTagTitle = null;
  }
}
