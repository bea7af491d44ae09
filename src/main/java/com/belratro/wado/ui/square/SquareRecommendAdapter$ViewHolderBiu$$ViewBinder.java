/*
 * Finds each view a SquareRecommendAdapter.ViewHolderBiu needs inside a source object and stores
 * it in that holder's fields, through Butter Knife's Finder. The library calls bind with an
 * untyped target, which is cast to T and passed to bindViews. bindViews first creates an unbinder
 * for that same target, then fills the fields one by one in a fixed order, and returns the
 * unbinder. Every lookup is required, so the layout behind source must contain all the listed ids
 * with compatible view types, or binding stops at the first lookup that fails.
 */
package com.belratro.wado.ui.square;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * T may be any subclass of ViewHolderBiu, because bindViews only writes fields that ViewHolderBiu
 * declares; createUnbinder is the one place a subclass can change.
 */
public class SquareRecommendAdapter$ViewHolderBiu$$ViewBinder<T extends SquareRecommendAdapter.ViewHolderBiu> implements ViewBinder {
    /**
     * Writes each view field of target and returns the unbinder made for it. findRequiredView
     * throws if the id is absent from source, and castView throws if the view found is not of the
     * field's type. Both messages name the field through the "field '...'" string. Fields assigned
     * before a failing lookup keep their new values.
     */
    public Unbinder bindViews(Finder finder, final T target, Object source) {
        // Created from target before any lookup runs; if a later lookup throws, this unbinder is
        // never returned.
        ViewHolderBiuUnbinder<T> unbinder = createUnbinder(target);
        target.mItemLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_recommend_biu_layout, "field 'mItemLayout'"), R.id.item_recommend_biu_layout, "field 'mItemLayout'");
        target.mAvatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.square_biu_user_avatar, "field 'mAvatar'"), R.id.square_biu_user_avatar, "field 'mAvatar'");
        target.mTopicImage = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_image, "field 'mTopicImage'"), R.id.recommend_topic_image, "field 'mTopicImage'");
        target.mBiuLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.recommend_biu_layout, "field 'mBiuLayout'"), R.id.recommend_biu_layout, "field 'mBiuLayout'");
        target.mUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.square_biu_user_name, "field 'mUserName'"), R.id.square_biu_user_name, "field 'mUserName'");
        // mApproveCircle is a plain View, so findRequiredView's result is stored without a
        // castView type check. mChoiceReasonLine further down is handled the same way.
        target.mApproveCircle = (View) finder.findRequiredView(source, R.id.recommend_approve_circle, "field 'mApproveCircle'");
        target.mApproveThumb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_approve_thumb, "field 'mApproveThumb'"), R.id.recommend_approve_thumb, "field 'mApproveThumb'");
        target.mTopicContext = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_content, "field 'mTopicContext'"), R.id.topic_content, "field 'mTopicContext'");
        target.mCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_create_time_top, "field 'mCreateTime'"), R.id.recommend_topic_create_time_top, "field 'mCreateTime'");
        target.mApproveLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.recommend_approve_layout, "field 'mApproveLayout'"), R.id.recommend_approve_layout, "field 'mApproveLayout'");
        target.mApproveIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_approve_icon, "field 'mApproveIcon'"), R.id.recommend_topic_approve_icon, "field 'mApproveIcon'");
        target.mApproveNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_approve_number, "field 'mApproveNum'"), R.id.recommend_topic_approve_number, "field 'mApproveNum'");
        target.mReplyNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_reply_number, "field 'mReplyNumber'"), R.id.recommend_topic_reply_number, "field 'mReplyNumber'");
        target.mReplyListLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_reply_list, "field 'mReplyListLayout'"), R.id.recommend_topic_reply_list, "field 'mReplyListLayout'");
        target.mBiuUserLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_layout, "field 'mBiuUserLayout'"), R.id.user_layout, "field 'mBiuUserLayout'");
        target.mShareCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_share_number, "field 'mShareCount'"), R.id.recommend_topic_share_number, "field 'mShareCount'");
        target.mVipIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.square_biu_user_vip_icon, "field 'mVipIcon'"), R.id.square_biu_user_vip_icon, "field 'mVipIcon'");
        target.mRecommendIcon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.follow_user_biu_recommend_icon, "field 'mRecommendIcon'"), R.id.follow_user_biu_recommend_icon, "field 'mRecommendIcon'");
        target.mRecommendIconBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_biu_recommend_icon, "field 'mRecommendIconBottom'"), R.id.user_biu_recommend_icon, "field 'mRecommendIconBottom'");
        // The RippleView fields are cast to the project's own widget class, so the layout must
        // declare that class, or a subclass of it, at these ids for castView to succeed.
        target.mRecommendPkLyRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_pk_ly_ripple, "field 'mRecommendPkLyRipple'"), R.id.recommend_pk_ly_ripple, "field 'mRecommendPkLyRipple'");
        target.mRecommendPkNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_pk_num, "field 'mRecommendPkNum'"), R.id.recommend_pk_num, "field 'mRecommendPkNum'");
        target.mAttendRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.square_biu_attend_biu_user_ripple, "field 'mAttendRipple'"), R.id.square_biu_attend_biu_user_ripple, "field 'mAttendRipple'");
        target.mAvatarRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.square_biu_user_avatar_ripple, "field 'mAvatarRipple'"), R.id.square_biu_user_avatar_ripple, "field 'mAvatarRipple'");
        target.mTopicImageRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_image_ripple, "field 'mTopicImageRipple'"), R.id.recommend_topic_image_ripple, "field 'mTopicImageRipple'");
        target.mReplyListLayoutRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_reply_list_ripple, "field 'mReplyListLayoutRipple'"), R.id.recommend_topic_reply_list_ripple, "field 'mReplyListLayoutRipple'");
        // mMainLayout must be a CardView; any other view type at item_recommend_biu_card_view
        // makes castView throw.
        target.mMainLayout = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.item_recommend_biu_card_view, "field 'mMainLayout'"), R.id.item_recommend_biu_card_view, "field 'mMainLayout'");
        target.mChoiceReasonLayout = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.square_choice_reason_layout, "field 'mChoiceReasonLayout'"), R.id.square_choice_reason_layout, "field 'mChoiceReasonLayout'");
        target.mChoiceReasonText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.square_choice_reason_text, "field 'mChoiceReasonText'"), R.id.square_choice_reason_text, "field 'mChoiceReasonText'");
        target.mChoiceReasonLine = (View) finder.findRequiredView(source, R.id.square_choice_reason_division_line, "field 'mChoiceReasonLine'");
        target.mReplyLayoutRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_reply_layout_ripple, "field 'mReplyLayoutRipple'"), R.id.recommend_reply_layout_ripple, "field 'mReplyLayoutRipple'");
        target.mShareLayoutRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_share_layout_ripple, "field 'mShareLayoutRipple'"), R.id.recommend_share_layout_ripple, "field 'mShareLayoutRipple'");
        // Reached only when all of the lookups above have succeeded.
        return unbinder;
    }

    /**
     * Kept separate and protected so that a subclass can return its own ViewHolderBiuUnbinder for
     * the same target; it is called once per bindViews call.
     */
    protected ViewHolderBiuUnbinder<T> createUnbinder(T target) {
        return new ViewHolderBiuUnbinder<>(target);
    }

    /**
     * Entry point of the ViewBinder interface. target arrives as Object, so it is cast to
     * ViewHolderBiu and then, unchecked, to T. A holder of any other class therefore fails with
     * ClassCastException before any view is looked up.
     */
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) (SquareRecommendAdapter.ViewHolderBiu) target, source);
    }
}
