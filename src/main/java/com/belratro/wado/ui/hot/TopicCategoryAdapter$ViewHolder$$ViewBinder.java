/*
 * Binds one topic card's fifteen views to its holder with ButterKnife. bind gets the unbinder from
 * createUnbinder, then for each field finds the id in the source and casts the view to the field's
 * declared type. The first missing or mistyped view ends the bind with an error naming that field,
 * so the card layout must contain all of them.
 */
package com.belratro.wado.ui.hot;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

// ButterKnife finds this binder by the holder's class name.
public class TopicCategoryAdapter$ViewHolder$$ViewBinder<T extends TopicCategoryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    TopicCategoryViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // The one local carries each found view into castView.
    View view;
    // The image's ripple is bound before the image itself; each lookup stands alone, so the order
    // has no effect.
    view = finder.findRequiredView(source, R.id.topic_image_layout_ripple, "field 'mTopicImageLayoutRipple'");
    target.mTopicImageLayoutRipple = finder.castView(view, R.id.topic_image_layout_ripple, "field 'mTopicImageLayoutRipple'");
    view = finder.findRequiredView(source, R.id.topic_image, "field 'mTopicImage'");
    target.mTopicImage = finder.castView(view, R.id.topic_image, "field 'mTopicImage'");
    view = finder.findRequiredView(source, R.id.topic_reply_number, "field 'mReplyNumber'");
    target.mReplyNumber = finder.castView(view, R.id.topic_reply_number, "field 'mReplyNumber'");
    view = finder.findRequiredView(source, R.id.topic_content, "field 'mTopicContent'");
    target.mTopicContent = finder.castView(view, R.id.topic_content, "field 'mTopicContent'");
    // The approve state spans four views bound here and below: the count, the icon, the circle and
    // the thumb.
    view = finder.findRequiredView(source, R.id.topic_approve_number, "field 'mApproveNum'");
    target.mApproveNum = finder.castView(view, R.id.topic_approve_number, "field 'mApproveNum'");
    // The user fields (name, avatar, its ripple and the VIP icon) use ids without the topic_
    // prefix that most others carry.
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.topic_create_time, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.topic_create_time, "field 'mCreateTime'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.user_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.user_avatar_ripple, "field 'mAvatarRipple'");
    target.mAvatarRipple = finder.castView(view, R.id.user_avatar_ripple, "field 'mAvatarRipple'");
    view = finder.findRequiredView(source, R.id.topic_approve_icon, "field 'mApproveIcon'");
    target.mApproveIcon = finder.castView(view, R.id.topic_approve_icon, "field 'mApproveIcon'");
    view = finder.findRequiredView(source, R.id.user_vip_icon, "field 'mVipIcon'");
    target.mVipIcon = finder.castView(view, R.id.user_vip_icon, "field 'mVipIcon'");
    view = finder.findRequiredView(source, R.id.topic_category_approve_circle, "field 'mApproveCircle'");
    target.mApproveCircle = finder.castView(view, R.id.topic_category_approve_circle, "field 'mApproveCircle'");
    view = finder.findRequiredView(source, R.id.topic_category_approve_thumb, "field 'mApproveThumb'");
    target.mApproveThumb = finder.castView(view, R.id.topic_category_approve_thumb, "field 'mApproveThumb'");
    view = finder.findRequiredView(source, R.id.topic_category_list_recommend_icon, "field 'mRecommendIcon'");
    target.mRecommendIcon = finder.castView(view, R.id.topic_category_list_recommend_icon, "field 'mRecommendIcon'");
    // mCardView is bound from the id item_bg, so renaming either the field or that id breaks this
    // lookup.
    view = finder.findRequiredView(source, R.id.item_bg, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.item_bg, "field 'mCardView'");
    // Returned only after all fifteen fields are set.
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected TopicCategoryViewHolderUnbinder<T> createUnbinder(T target) {
    return new TopicCategoryViewHolderUnbinder<>(target);
  }
}
