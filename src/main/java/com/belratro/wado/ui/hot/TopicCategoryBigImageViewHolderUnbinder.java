/*
 * Releases the view references held by a big-image topic list row holder, as its ButterKnife
 * Unbinder. The constructor keeps the holder. unbind passes it to clearFields, which nulls the
 * listed view fields, and then drops it, so a second unbind throws IllegalStateException.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;

public class TopicCategoryBigImageViewHolderUnbinder<T extends TopicCategoryBigImageAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected TopicCategoryBigImageViewHolderUnbinder(T target) {
    this.target = target;
  }

  /**
   * Protected so a subclass can null further fields. unbind is final, so its null check and reset
   * always wrap this call.
   */
  protected void clearFields(T target) {
    target.mAvatar = null;
    target.mTopicImage = null;
    target.mBiuLayout = null;
    target.mUserName = null;
    target.mAttendOther = null;
    target.mApproveCircle = null;
    target.mApproveThumb = null;
    target.mTopicContext = null;
    target.mCreateTime = null;
    target.mApproveLayout = null;
    target.mApproveIcon = null;
    target.mApproveNum = null;
    target.mReplyNumber = null;
    target.mReplyListLayout = null;
    target.mUserLayout = null;
    target.mShareCount = null;
    target.mVipIcon = null;
    target.mRecommendIcon = null;
    target.mRecommendPkRipple = null;
    target.mRecommendPkNum = null;
    target.mAvaterRipple = null;
    target.mAttendRipple = null;
    target.mTopicImageRipple = null;
    target.mItemCardView = null;
    target.mReplyListLayoutRipple = null;
    target.mReplyLayoutRipple = null;
    target.mShareLayoutRipple = null;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }
}
