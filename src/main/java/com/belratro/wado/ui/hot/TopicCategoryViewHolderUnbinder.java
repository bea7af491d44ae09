/*
 * Nulls the fifteen view fields of a TopicCategoryAdapter.ViewHolder: image, ripples, text,
 * approval widgets, icons and card. Unbind runs once, and a second call throws
 * IllegalStateException.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;

public class TopicCategoryViewHolderUnbinder<T extends TopicCategoryAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected TopicCategoryViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  protected void releaseViews(T target) {
    target.mTopicImage = null;
    target.mAvatarRipple = null;
    target.mTopicImageLayoutRipple = null;
    target.mTopicContent = null;
    target.mAvatar = null;
    target.mUserName = null;
    target.mReplyNumber = null;
    target.mCreateTime = null;
    target.mApproveIcon = null;
    target.mApproveNum = null;
    target.mApproveCircle = null;
    target.mApproveThumb = null;
    target.mVipIcon = null;
    target.mRecommendIcon = null;
    target.mCardView = null;
  }
}
