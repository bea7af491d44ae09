/*
 * Clears the view fields of a PersonalDataFragment once its binding is no longer needed; unbind
 * may run only once and hands the actual clearing to releaseViews.
 */
package com.belratro.wado.ui.data;

import butterknife.Unbinder;

public class PersonalDataFragmentUnbinder<T extends PersonalDataFragment> implements Unbinder {
  private T target;

  protected PersonalDataFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // releaseViews runs before target is dropped because it needs the fragment to reach the
    // fields.
    releaseViews(target);
    target = null;
  }

  /**
   * Nulls each bound view so none is held after unbinding.
   */
  protected void releaseViews(T target) {
    target.mRoughInfo = null;
    target.mInfoNotCompleteTipLy = null;
    target.mInfoNotCompleteTipTv = null;
    target.mAvatarImageView = null;
    target.mUserName = null;
    target.mPhoneNum = null;
    target.mAccountTitle = null;
    target.mMyTopicNum = null;
    target.mMyTagNum = null;
    target.mMyTagEnter = null;
    target.mMyTopicEnter = null;
    target.mCollectionsTopicEnter = null;
    target.mApplyVipEnter = null;
    target.mSettingsEnter = null;
    target.mIntegrationContainer = null;
    target.mIntegral = null;
    target.mMeetOtherContainer = null;
    target.mMeetOtherNum = null;
    target.mMeetMeContainer = null;
    target.mMeetMeNum = null;
    target.mDisableTip = null;
    target.mVipIcon = null;
  }
}
