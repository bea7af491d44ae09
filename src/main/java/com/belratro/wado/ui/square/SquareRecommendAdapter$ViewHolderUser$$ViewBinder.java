/*
 * Finds each view a SquareRecommendAdapter.ViewHolderUser needs inside a source object and assigns
 * it to the holder's fields, using Butter Knife's Finder. bind receives the holder as Object,
 * casts it, and passes it to bindViews. bindViews makes the unbinder first, then resolves the
 * fields one after another, and returns the unbinder only if every lookup succeeded. The three
 * numbered groups of fields (topic image, topic text, gif icon, each ending in 1 to 3) come from
 * matching numbered ids, so the layout must provide all three slots.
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
 * T may be any subclass of ViewHolderUser, because bindViews only touches fields that
 * ViewHolderUser declares.
 */
public class SquareRecommendAdapter$ViewHolderUser$$ViewBinder<T extends SquareRecommendAdapter.ViewHolderUser> implements ViewBinder {
    /**
     * Each field uses findRequiredView, which throws if the id is not found under source, and then
     * castView, which throws if the view is of the wrong type. The error text names the field, for
     * example "field 'mTopicImage2'". A failure partway leaves the earlier fields already set on
     * target.
     */
    public Unbinder bindViews(Finder finder, final T target, Object source) {
        // Made before any lookup so it wraps the same target; it is lost if a lookup below throws.
        ViewHolderUserUnbinder<T> unbinder = createUnbinder(target);
        target.mAvatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_recommend_user_avatar, "field 'mAvatar'"), R.id.item_square_recommend_user_avatar, "field 'mAvatar'");
        target.mUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_recommend_user_name, "field 'mUserName'"), R.id.item_square_recommend_user_name, "field 'mUserName'");
        target.mSignature = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_recommend_user_signature, "field 'mSignature'"), R.id.item_square_recommend_user_signature, "field 'mSignature'");
        // The three topic slots are bound in order 1, 2, 3, and their text and gif icon fields
        // follow the same numbering below. For example, mTopicImage2, mTopicText2 and mGifIcon2
        // all come from ids ending in _2.
        target.mTopicImage1 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_user_topic_1, "field 'mTopicImage1'"), R.id.recommend_user_topic_1, "field 'mTopicImage1'");
        target.mTopicImage2 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_user_topic_2, "field 'mTopicImage2'"), R.id.recommend_user_topic_2, "field 'mTopicImage2'");
        target.mTopicImage3 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_user_topic_3, "field 'mTopicImage3'"), R.id.recommend_user_topic_3, "field 'mTopicImage3'");
        target.mTopicText1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_user_topic_text_1, "field 'mTopicText1'"), R.id.recommend_user_topic_text_1, "field 'mTopicText1'");
        target.mTopicText2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_user_topic_text_2, "field 'mTopicText2'"), R.id.recommend_user_topic_text_2, "field 'mTopicText2'");
        target.mTopicText3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_user_topic_text_3, "field 'mTopicText3'"), R.id.recommend_user_topic_text_3, "field 'mTopicText3'");
        target.mGifIcon1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_user_topic_gif_flag_1, "field 'mGifIcon1'"), R.id.recommend_user_topic_gif_flag_1, "field 'mGifIcon1'");
        target.mGifIcon2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_user_topic_gif_flag_2, "field 'mGifIcon2'"), R.id.recommend_user_topic_gif_flag_2, "field 'mGifIcon2'");
        target.mGifIcon3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_user_topic_gif_flag_3, "field 'mGifIcon3'"), R.id.recommend_user_topic_gif_flag_3, "field 'mGifIcon3'");
        target.mTopicLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.recommend_user_topic_layout, "field 'mTopicLayout'"), R.id.recommend_user_topic_layout, "field 'mTopicLayout'");
        target.mUserLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.square_recommend_user_top_layout, "field 'mUserLayout'"), R.id.square_recommend_user_top_layout, "field 'mUserLayout'");
        target.mVipIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_talent_flag, "field 'mVipIcon'"), R.id.item_talent_flag, "field 'mVipIcon'");
        // The RippleView fields require the project's RippleView class, or a subclass of it, at
        // these ids; a different view type fails castView.
        target.mAvatarRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.square_recommend_user_avatar_ripple, "field 'mAvatarRipple'"), R.id.square_recommend_user_avatar_ripple, "field 'mAvatarRipple'");
        target.mFollowRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_recommend_follow_ripple, "field 'mFollowRipple'"), R.id.item_square_recommend_follow_ripple, "field 'mFollowRipple'");
        target.mTopicRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.square_recommend_user_topic_ripple, "field 'mTopicRipple'"), R.id.square_recommend_user_topic_ripple, "field 'mTopicRipple'");
        target.mItemCardView = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.item_recommend_user_card_view, "field 'mItemCardView'"), R.id.item_recommend_user_card_view, "field 'mItemCardView'");
        // Returned only after all of the lookups above have completed without an exception.
        return unbinder;
    }

    /**
     * Overridable so that a subclass can supply its own ViewHolderUserUnbinder; it is called once
     * per bindViews call, before any field is written.
     */
    protected ViewHolderUserUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUserUnbinder<>(target);
    }

    /**
     * Interface entry point: the Object target is cast to ViewHolderUser and then, unchecked, to
     * T. A target of another class throws ClassCastException here, before source is searched.
     */
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) (SquareRecommendAdapter.ViewHolderUser) target, source);
    }
}
