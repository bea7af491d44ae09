/*
 * Binds every annotated view field of PeopleTopicAdapter.ViewHolder to its view inside an inflated
 * row. bind forwards to bindViews. bindViews first gets an unbinder from the overridable
 * createUnbinder, then finds each required id in source through the Finder and casts it to the
 * field's declared type. It returns that unbinder once every field has been assigned. A missing id
 * or a wrong widget class stops binding with an error that names the field.
 */
package com.belratro.wado.ui.main.people;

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
 * T is bounded by ViewHolder so that holder subclasses can reuse this binder. The holder's fields
 * are package-visible, which lets this class, in the same package, assign them directly with no
 * reflection.
 */
public class PeopleTopicAdapter$ViewHolder$$ViewBinder<T extends PeopleTopicAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Delegates all the work, so a subclass can override bindViews or createUnbinder on its
        // own.
        return bindViews(finder, target, source);
    }

    public Unbinder bindViews(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup and holds the target. If a lookup below throws,
        // the unbinder is never returned to the caller.
        PeopleTopicHolderUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with the quoted field description when the id is absent from
        // source. castView reports the same description when the found view is of another class.
        // The row layout must therefore contain each id below, with a matching widget type.
        target.mMainLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_recommend_biu_layout, "field 'mMainLayout'"), R.id.item_recommend_biu_layout, "field 'mMainLayout'");
        target.mMainCardView = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.item_recommend_biu_card_view, "field 'mMainCardView'"), R.id.item_recommend_biu_card_view, "field 'mMainCardView'");
        target.mTopicImage = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_image, "field 'mTopicImage'"), R.id.recommend_topic_image, "field 'mTopicImage'");
        // There is no castView step here because the field is declared as plain View, so any
        // widget found under this id is accepted.
        target.mApproveCircle = (View) finder.findRequiredView(source, R.id.recommend_approve_circle, "field 'mApproveCircle'");
        target.mApproveThumb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_approve_thumb, "field 'mApproveThumb'"), R.id.recommend_approve_thumb, "field 'mApproveThumb'");
        target.mTopicContext = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_content, "field 'mTopicContext'"), R.id.topic_content, "field 'mTopicContext'");
        target.mCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_create_time_top, "field 'mCreateTime'"), R.id.recommend_topic_create_time_top, "field 'mCreateTime'");
        target.mApproveLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.recommend_approve_layout, "field 'mApproveLayout'"), R.id.recommend_approve_layout, "field 'mApproveLayout'");
        target.mApproveIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_approve_icon, "field 'mApproveIcon'"), R.id.recommend_topic_approve_icon, "field 'mApproveIcon'");
        target.mApproveNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_approve_number, "field 'mApproveNum'"), R.id.recommend_topic_approve_number, "field 'mApproveNum'");
        target.mReplyNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_reply_number, "field 'mReplyNumber'"), R.id.recommend_topic_reply_number, "field 'mReplyNumber'");
        target.mReplyListLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_reply_list, "field 'mReplyListLayout'"), R.id.recommend_topic_reply_list, "field 'mReplyListLayout'");
        target.mUserLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_layout, "field 'mUserLayout'"), R.id.user_layout, "field 'mUserLayout'");
        target.mShareCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_share_number, "field 'mShareCount'"), R.id.recommend_topic_share_number, "field 'mShareCount'");
        target.mRecommendIcon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_biu_recommend_icon, "field 'mRecommendIcon'"), R.id.user_biu_recommend_icon, "field 'mRecommendIcon'");
        // This is the first of the five RippleView fields. The adapter's bindClickListeners
        // attaches a ripple-complete listener to each of them on every bind.
        target.mRecommendPkLyRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_pk_ly_ripple, "field 'mRecommendPkLyRipple'"), R.id.recommend_pk_ly_ripple, "field 'mRecommendPkLyRipple'");
        target.mRecommendPkNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_pk_num, "field 'mRecommendPkNum'"), R.id.recommend_pk_num, "field 'mRecommendPkNum'");
        target.mTopicImageRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_image_ripple, "field 'mTopicImageRipple'"), R.id.recommend_topic_image_ripple, "field 'mTopicImageRipple'");
        target.mReplyListLayoutRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_topic_reply_list_ripple, "field 'mReplyListLayoutRipple'"), R.id.recommend_topic_reply_list_ripple, "field 'mReplyListLayoutRipple'");
        target.mShareLayoutRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_share_layout_ripple, "field 'mShareLayoutRipple'"), R.id.recommend_share_layout_ripple, "field 'mShareLayoutRipple'");
        target.mReplyLayoutRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_reply_layout_ripple, "field 'mReplyLayoutRipple'"), R.id.recommend_reply_layout_ripple, "field 'mReplyLayoutRipple'");
        target.mBiuLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.recommend_biu_layout, "field 'mBiuLayout'"), R.id.recommend_biu_layout, "field 'mBiuLayout'");
        // ViewHolder's constructor ignores the Unbinder that ButterKnife.bind returns, so the
        // bindings are never released explicitly.
        return unbinder;
    }

    /**
     * Overridable hook that controls which unbinder type wraps the target. The same target
     * instance whose fields are assigned above is passed in.
     */
    protected PeopleTopicHolderUnbinder<T> createUnbinder(T target) {
        return new PeopleTopicHolderUnbinder<>(target);
    }
}
