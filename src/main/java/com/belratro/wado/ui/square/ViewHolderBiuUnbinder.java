/*
 * Releases one recommended-topic card's view fields so the holder no longer keeps its views alive.
 * unbind checks the stored target, hands it to clearViews, then drops it. Subclasses may add
 * fields in clearViews, and the final unbind keeps the run-once check.
 */
package com.belratro.wado.ui.square;

import butterknife.Unbinder;

/**
 * Clears the views bound to one recommended-topic card. It works once, and a second unbind throws
 * IllegalStateException.
 */
public class ViewHolderBiuUnbinder<T extends SquareRecommendAdapter.ViewHolderBiu> implements Unbinder {
  /**
   * This is the card to clear. A null value means its bindings are already released.
   */
  private T target;

  protected ViewHolderBiuUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  /**
   * The list covers the avatar, topic image, approve, reply, share, PK and choice-reason views and
   * their ripples. Code must not use the card's views after this.
   */
  protected void clearViews(T target) {
    target.mItemLayout = null;
    target.mAvatar = null;
    target.mTopicImage = null;
    target.mBiuLayout = null;
    target.mUserName = null;
    target.mApproveCircle = null;
    target.mApproveThumb = null;
    target.mTopicContext = null;
    target.mCreateTime = null;
    target.mApproveLayout = null;
    target.mApproveIcon = null;
    target.mApproveNum = null;
    target.mReplyNumber = null;
    target.mReplyListLayout = null;
    target.mBiuUserLayout = null;
    target.mShareCount = null;
    target.mVipIcon = null;
    target.mRecommendIcon = null;
    target.mRecommendIconBottom = null;
    target.mRecommendPkLyRipple = null;
    target.mRecommendPkNum = null;
    target.mAttendRipple = null;
    target.mAvatarRipple = null;
    target.mTopicImageRipple = null;
    target.mReplyListLayoutRipple = null;
    target.mMainLayout = null;
    target.mChoiceReasonLayout = null;
    target.mChoiceReasonText = null;
    target.mChoiceReasonLine = null;
    target.mReplyLayoutRipple = null;
    target.mShareLayoutRipple = null;
  }
}
