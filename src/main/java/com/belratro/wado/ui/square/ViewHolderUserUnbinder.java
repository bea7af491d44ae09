/*
 * Lets Butter Knife release a recommended-user card holder's view references. unbind() first
 * passes the holder to clearViews, which nulls its nineteen view fields, and then drops the holder
 * itself.
 */
package com.belratro.wado.ui.square;

import butterknife.Unbinder;

/**
 * Clears the views bound to one recommended-user card. It works once, and a second unbind throws
 * IllegalStateException.
 */
public class ViewHolderUserUnbinder<T extends SquareRecommendAdapter.ViewHolderUser> implements Unbinder {
  /**
   * This is null once unbind has run, and that is the state the check in unbind tests.
   */
  private T target;

  protected ViewHolderUserUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    // Dropping the holder only after clearViews has run is what makes a second unbind throw.
    target = null;
  }

  /**
   * A subclass can override this to clear more fields, and unbind calls it only while the holder
   * is still set.
   */
  protected void clearViews(T target) {
    target.mAvatar = null;
    target.mUserName = null;
    target.mSignature = null;
    target.mTopicImage1 = null;
    target.mTopicImage2 = null;
    target.mTopicImage3 = null;
    target.mTopicText1 = null;
    target.mTopicText2 = null;
    target.mTopicText3 = null;
    target.mGifIcon1 = null;
    target.mGifIcon2 = null;
    target.mGifIcon3 = null;
    target.mTopicLayout = null;
    target.mUserLayout = null;
    target.mVipIcon = null;
    target.mAvatarRipple = null;
    target.mFollowRipple = null;
    target.mTopicRipple = null;
    target.mItemCardView = null;
  }
}
