/*
 * Releases one recommended-user row's view fields so the holder no longer keeps its views alive.
 * unbind checks and clears the stored target, and clearViews sets each bound field of the holder
 * to null. Subclasses can override clearViews, but unbind is final, so the run-once check always
 * applies.
 */
package com.belratro.wado.ui.square;

import butterknife.Unbinder;

/**
 * Clears the views bound to one recommended-user row. It works once, and a second unbind throws
 * IllegalStateException.
 */
public class SquareRecommendUserViewHolderUnbinder<T extends SquareRecommendUserRecycleAdapter.ViewHolder> implements Unbinder {
  /**
   * This is the holder to clear. It is set to null after the first unbind, and that null marks the
   * bindings as released.
   */
  private T target;

  protected SquareRecommendUserViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields are cleared before the target is dropped, so an exception in clearViews leaves
    // the target set and a later unbind can try again.
    clearViews(target);
    target = null;
  }

  /**
   * The list covers the invite strip, the contact-user row and the recommended-user row with its
   * three topic images and texts, along with the ripples. Each field becomes null, so the holder
   * must not touch its views after this.
   */
  protected void clearViews(T target) {
    target.mInvitationLayout = null;
    target.mInvitationView = null;
    target.mInvitationQq = null;
    target.mInvitationWechat = null;
    target.mFollowContactUserLayout = null;
    target.mFollowContactUserTitle = null;
    target.mFollowContactUserAvatar = null;
    target.mFollowContactUserName = null;
    target.mFollowContactFollowIcon = null;
    target.mContactUserVipIcon = null;
    target.mFollowRecommendUserLayout = null;
    target.mFollowRecommendUserTitle = null;
    target.mFollowRecommendUserAvatar = null;
    target.mFollowRecommendUserName = null;
    target.mFollowRecommendUserSignature = null;
    target.mFollowRecommendFollowIcon = null;
    target.mFollowRecommendUserTopicLayout = null;
    target.mFollowRecommendUserTopicImage1 = null;
    target.mFollowRecommendUserTopicImage2 = null;
    target.mFollowRecommendUserTopicImage3 = null;
    target.mFollowRecommendUserTopicText1 = null;
    target.mFollowRecommendUserTopicText2 = null;
    target.mFollowRecommendUserTopicText3 = null;
    target.mUserLayout = null;
    target.mVipIcon = null;
    target.mGifIcon1 = null;
    target.mGifIcon2 = null;
    target.mGifIcon3 = null;
    target.mContactUserAvatarRipple = null;
    target.mContactUserFollowRipple = null;
    target.mRecommendUserAvatarRipple = null;
    target.mRecommendUserFollowRipple = null;
    target.mRecommendTopicLayoutRipple = null;
  }
}
