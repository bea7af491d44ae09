/*
 * Fills the view fields of a TopicCategoryBigImageAdapter.ViewHolder from one inflated topic card.
 * ButterKnife calls bind, which casts the target to the holder type and passes it to bindViews.
 * bindViews creates the unbinder first, then looks up each view id in the source, stores the
 * result in the matching holder field, and returns that same unbinder. Every lookup is required,
 * so the card layout must contain every id listed here, or binding stops at the first one that is
 * absent.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

/**
 * ButterKnife finds this binder by its class name.
 */
public class TopicCategoryBigImageAdapter$ViewHolder$$ViewBinder<T extends TopicCategoryBigImageAdapter.ViewHolder>
        implements ViewBinder {

    /**
     * Each assignment pairs findRequiredView with castView. findRequiredView fails with the quoted
     * field description when the id is not found in source. castView converts the found View to
     * the declared type of the field. No assignment depends on another, so their order only
     * decides which missing id is reported first.
     */
    public Unbinder bindViews(Finder finder, T target, Object source) {
        // The unbinder is built from the target before any field is filled. It goes through the
        // overridable createUnbinder hook, so a subclass can change it without touching the
        // lookups.
        TopicCategoryBigImageViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mAvatar = finder.castView(finder.findRequiredView(source, R.id.square_biu_user_avatar, "field 'mAvatar'"), R.id.square_biu_user_avatar, "field 'mAvatar'");
        target.mTopicImage = finder.castView(finder.findRequiredView(source, R.id.recommend_topic_image, "field 'mTopicImage'"), R.id.recommend_topic_image, "field 'mTopicImage'");
        target.mBiuLayout = finder.castView(finder.findRequiredView(source, R.id.recommend_biu_layout, "field 'mBiuLayout'"), R.id.recommend_biu_layout, "field 'mBiuLayout'");
        target.mUserName = finder.castView(finder.findRequiredView(source, R.id.square_biu_user_name, "field 'mUserName'"), R.id.square_biu_user_name, "field 'mUserName'");
        target.mAttendOther = finder.castView(finder.findRequiredView(source, R.id.square_biu_attend_biu_user, "field 'mAttendOther'"), R.id.square_biu_attend_biu_user, "field 'mAttendOther'");
        // mApproveCircle is declared as a plain View in the holder, so the found view is stored as
        // is, with no castView step.
        target.mApproveCircle = finder.findRequiredView(source, R.id.recommend_approve_circle, "field 'mApproveCircle'");
        target.mApproveThumb = finder.castView(finder.findRequiredView(source, R.id.recommend_approve_thumb, "field 'mApproveThumb'"), R.id.recommend_approve_thumb, "field 'mApproveThumb'");
        target.mTopicContext = finder.castView(finder.findRequiredView(source, R.id.topic_content, "field 'mTopicContext'"), R.id.topic_content, "field 'mTopicContext'");
        target.mCreateTime = finder.castView(finder.findRequiredView(source, R.id.recommend_topic_create_time_top, "field 'mCreateTime'"), R.id.recommend_topic_create_time_top, "field 'mCreateTime'");
        target.mApproveLayout = finder.castView(finder.findRequiredView(source, R.id.recommend_approve_layout, "field 'mApproveLayout'"), R.id.recommend_approve_layout, "field 'mApproveLayout'");
        target.mApproveIcon = finder.castView(finder.findRequiredView(source, R.id.recommend_topic_approve_icon, "field 'mApproveIcon'"), R.id.recommend_topic_approve_icon, "field 'mApproveIcon'");
        target.mApproveNum = finder.castView(finder.findRequiredView(source, R.id.recommend_topic_approve_number, "field 'mApproveNum'"), R.id.recommend_topic_approve_number, "field 'mApproveNum'");
        target.mReplyNumber = finder.castView(finder.findRequiredView(source, R.id.recommend_topic_reply_number, "field 'mReplyNumber'"), R.id.recommend_topic_reply_number, "field 'mReplyNumber'");
        target.mReplyListLayout = finder.castView(finder.findRequiredView(source, R.id.recommend_topic_reply_list, "field 'mReplyListLayout'"), R.id.recommend_topic_reply_list, "field 'mReplyListLayout'");
        target.mUserLayout = finder.castView(finder.findRequiredView(source, R.id.user_layout, "field 'mUserLayout'"), R.id.user_layout, "field 'mUserLayout'");
        target.mShareCount = finder.castView(finder.findRequiredView(source, R.id.recommend_topic_share_number, "field 'mShareCount'"), R.id.recommend_topic_share_number, "field 'mShareCount'");
        target.mVipIcon = finder.castView(finder.findRequiredView(source, R.id.square_biu_user_vip_icon, "field 'mVipIcon'"), R.id.square_biu_user_vip_icon, "field 'mVipIcon'");
        target.mRecommendIcon = finder.castView(finder.findRequiredView(source, R.id.user_biu_recommend_icon, "field 'mRecommendIcon'"), R.id.user_biu_recommend_icon, "field 'mRecommendIcon'");
        target.mRecommendPkRipple = finder.castView(finder.findRequiredView(source, R.id.recommend_pk_ly_ripple, "field 'mRecommendPkRipple'"), R.id.recommend_pk_ly_ripple, "field 'mRecommendPkRipple'");
        target.mRecommendPkNum = finder.castView(finder.findRequiredView(source, R.id.recommend_pk_num, "field 'mRecommendPkNum'"), R.id.recommend_pk_num, "field 'mRecommendPkNum'");
        target.mAvaterRipple = finder.castView(finder.findRequiredView(source, R.id.square_biu_user_avatar_ripple, "field 'mAvaterRipple'"), R.id.square_biu_user_avatar_ripple, "field 'mAvaterRipple'");
        target.mAttendRipple = finder.castView(finder.findRequiredView(source, R.id.square_biu_attend_biu_user_ripple, "field 'mAttendRipple'"), R.id.square_biu_attend_biu_user_ripple, "field 'mAttendRipple'");
        target.mTopicImageRipple = finder.castView(finder.findRequiredView(source, R.id.recommend_topic_image_ripple, "field 'mTopicImageRipple'"), R.id.recommend_topic_image_ripple, "field 'mTopicImageRipple'");
        target.mItemCardView = finder.castView(finder.findRequiredView(source, R.id.item_recommend_biu_card_view, "field 'mItemCardView'"), R.id.item_recommend_biu_card_view, "field 'mItemCardView'");
        target.mReplyListLayoutRipple = finder.castView(finder.findRequiredView(source, R.id.recommend_topic_reply_list_ripple, "field 'mReplyListLayoutRipple'"), R.id.recommend_topic_reply_list_ripple, "field 'mReplyListLayoutRipple'");
        target.mReplyLayoutRipple = finder.castView(finder.findRequiredView(source, R.id.recommend_reply_layout_ripple, "field 'mReplyLayoutRipple'"), R.id.recommend_reply_layout_ripple, "field 'mReplyLayoutRipple'");
        target.mShareLayoutRipple = finder.castView(finder.findRequiredView(source, R.id.recommend_share_layout_ripple, "field 'mShareLayoutRipple'"), R.id.recommend_share_layout_ripple, "field 'mShareLayoutRipple'");
        // Returns the unbinder created at the start, now that every field listed above is set on
        // the target.
        return unbinder;
    }

    /**
     * Creates a unbinder for Butter Knife.
     */
    protected TopicCategoryBigImageViewHolderUnbinder<T> createUnbinder(T target) {
        // Protected, so a subclass can supply a different unbinder for the same target while
        // keeping every lookup in bindViews.
        return new TopicCategoryBigImageViewHolderUnbinder<T>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast to T is unchecked and erases to the holder type, so a target of any other class
        // fails with ClassCastException right at this call.
        return bindViews(finder, (T) target, source);
    }

}
