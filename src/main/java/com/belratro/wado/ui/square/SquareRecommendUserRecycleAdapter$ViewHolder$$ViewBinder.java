/*
 * Fills each view field of the square recommend-user row holder with the matching view found in
 * its row layout, then hands back an unbinder built for that holder. The holder's constructor
 * calls ButterKnife.bind, which goes through bind here into bindViews. Every lookup is required,
 * so the row layout must contain each id listed below with a view of the field's type. The quoted
 * field description in each call is the text ButterKnife reports when an id is missing or its view
 * has another type.
 */
package com.belratro.wado.ui.square;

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
 * T is bounded by the adapter's ViewHolder rather than fixed to it, so the same binder serves that
 * holder and any subclass of it.
 */
public class SquareRecommendUserRecycleAdapter$ViewHolder$$ViewBinder<T extends SquareRecommendUserRecycleAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Binding is handed to bindViews so that the lookup list lives in one public method a
        // subclass can call or override.
        return bindViews(finder, target, source);
    }

    /**
     * The unbinder is created before any field is filled, and the fields are filled top to bottom;
     * if one required lookup fails, binding stops there and the fields after it keep their old
     * values.
     */
    public Unbinder bindViews(final Finder finder, final T target, Object source) {
        // The unbinder is built from the holder itself and is what bind ends up returning to its
        // caller.
        SquareRecommendUserViewHolderUnbinder<T> viewHolderUnbinder = createUnbinder(target);
        // Each typed field follows the same two-step pattern: findRequiredView fetches the view by
        // id under the given description, and castView converts it to the field's declared type.
        target.mInvitationLayout = (LinearLayout) finder.castView((View) finder.findRequiredView (source, R.id.invitation_layout, "field 'mInvitationLayout'"), R.id.invitation_layout, "field 'mInvitationLayout'");
        // This field is declared as a plain View, so the found view is stored without the castView
        // step used for the typed fields.
        target.mInvitationView = (View) finder.findRequiredView (source, R.id.invitation_layout_line, "field 'mInvitationView'");
        // Both invitation entries are RippleViews; the adapter attaches ripple-complete listeners
        // to them rather than plain click listeners.
        target.mInvitationQq = (RippleView) finder.castView((View) finder.findRequiredView (source, R.id.invitation_qq_friend_layout, "field 'mInvitationQq'"), R.id.invitation_qq_friend_layout, "field 'mInvitationQq'");
        target.mInvitationWechat = (RippleView) finder.castView((View) finder.findRequiredView (source, R.id.invitation_wechat_friend_layout, "field 'mInvitationWechat'"), R.id.invitation_wechat_friend_layout, "field 'mInvitationWechat'");
        // Views of the contact-user section of the row follow: its container, title, avatar, name,
        // follow icon and VIP badge.
        target.mFollowContactUserLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView (source, R.id.follow_contact_user_layout, "field 'mFollowContactUserLayout'"), R.id.follow_contact_user_layout, "field 'mFollowContactUserLayout'");
        target.mFollowContactUserTitle = (TextView) finder.castView((View) finder.findRequiredView (source, R.id.follow_contact_user_title, "field 'mFollowContactUserTitle'"), R.id.follow_contact_user_title, "field 'mFollowContactUserTitle'");
        target.mFollowContactUserAvatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_contact_user_avatar, "field 'mFollowContactUserAvatar'"), R.id.item_square_follow_contact_user_avatar, "field 'mFollowContactUserAvatar'");
        target.mFollowContactUserName = (TextView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_contact_user_name, "field 'mFollowContactUserName'"), R.id.item_square_follow_contact_user_name, "field 'mFollowContactUserName'");
        target.mFollowContactFollowIcon = (ImageView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_contact_user_follow_icon, "field 'mFollowContactFollowIcon'"), R.id.item_square_follow_contact_user_follow_icon, "field 'mFollowContactFollowIcon'");
        target.mContactUserVipIcon = (ImageView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_contact_user_vip_icon, "field 'mContactUserVipIcon'"), R.id.item_square_follow_contact_user_vip_icon, "field 'mContactUserVipIcon'");
        // Views of the recommended-user section follow, including the signature text that the
        // contact section does not have.
        target.mFollowRecommendUserLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView (source, R.id.follow_recommend_user_layout, "field 'mFollowRecommendUserLayout'"), R.id.follow_recommend_user_layout, "field 'mFollowRecommendUserLayout'");
        target.mFollowRecommendUserTitle = (TextView) finder.castView((View) finder.findRequiredView (source, R.id.follow_recommend_user_title, "field 'mFollowRecommendUserTitle'"), R.id.follow_recommend_user_title, "field 'mFollowRecommendUserTitle'");
        target.mFollowRecommendUserAvatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_recommend_user_avatar, "field 'mFollowRecommendUserAvatar'"), R.id.item_square_follow_recommend_user_avatar, "field 'mFollowRecommendUserAvatar'");
        target.mFollowRecommendUserName = (TextView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_recommend_user_name, "field 'mFollowRecommendUserName'"), R.id.item_square_follow_recommend_user_name, "field 'mFollowRecommendUserName'");
        target.mFollowRecommendUserSignature = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_follow_recommend_user_signature, "field 'mFollowRecommendUserSignature'"), R.id.item_square_follow_recommend_user_signature, "field 'mFollowRecommendUserSignature'");
        target.mFollowRecommendFollowIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_follow_recommend_user_follow_icon, "field 'mFollowRecommendFollowIcon'"), R.id.item_square_follow_recommend_user_follow_icon, "field 'mFollowRecommendFollowIcon'");
        // The topic strip holds three fixed slots, each with an image, a fallback text and a gif
        // flag, bound in matching order 1, 2 and 3 so the adapter can index them together.
        target.mFollowRecommendUserTopicLayout = (LinearLayout) finder.castView((View) finder.findRequiredView (source, R.id.item_square_recommend_user_topic_layout, "field 'mFollowRecommendUserTopicLayout'"), R.id.item_square_recommend_user_topic_layout, "field 'mFollowRecommendUserTopicLayout'");
        target.mFollowRecommendUserTopicImage1 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_recommend_user_topic_1, "field 'mFollowRecommendUserTopicImage1'"), R.id.item_square_recommend_user_topic_1, "field 'mFollowRecommendUserTopicImage1'");
        target.mFollowRecommendUserTopicImage2 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_recommend_user_topic_2, "field 'mFollowRecommendUserTopicImage2'"), R.id.item_square_recommend_user_topic_2, "field 'mFollowRecommendUserTopicImage2'");
        target.mFollowRecommendUserTopicImage3 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_recommend_user_topic_3, "field 'mFollowRecommendUserTopicImage3'"), R.id.item_square_recommend_user_topic_3, "field 'mFollowRecommendUserTopicImage3'");
        target.mFollowRecommendUserTopicText1 = (TextView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_recommend_user_topic_text_1, "field 'mFollowRecommendUserTopicText1'"), R.id.item_square_recommend_user_topic_text_1, "field 'mFollowRecommendUserTopicText1'");
        target.mFollowRecommendUserTopicText2 = (TextView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_recommend_user_topic_text_2, "field 'mFollowRecommendUserTopicText2'"), R.id.item_square_recommend_user_topic_text_2, "field 'mFollowRecommendUserTopicText2'");
        target.mFollowRecommendUserTopicText3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_recommend_user_topic_text_3, "field 'mFollowRecommendUserTopicText3'"), R.id.item_square_recommend_user_topic_text_3, "field 'mFollowRecommendUserTopicText3'");
        // The recommended-user row container; the adapter puts the tap handler that opens the
        // user's page on it.
        target.mUserLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView (source, R.id.item_square_recommend_user_layout, "field 'mUserLayout'"), R.id.item_square_recommend_user_layout, "field 'mUserLayout'");
        target.mVipIcon = (ImageView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_recommend_user_vip_icon, "field 'mVipIcon'"), R.id.item_square_follow_recommend_user_vip_icon, "field 'mVipIcon'");
        // Gif flags are ordered the same as the topic images so flag n belongs to image n.
        target.mGifIcon1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_recommend_user_topic_gif_flag_1, "field 'mGifIcon1'"), R.id.item_square_recommend_user_topic_gif_flag_1, "field 'mGifIcon1'");
        target.mGifIcon2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_recommend_user_topic_gif_flag_2, "field 'mGifIcon2'"), R.id.item_square_recommend_user_topic_gif_flag_2, "field 'mGifIcon2'");
        target.mGifIcon3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_square_recommend_user_topic_gif_flag_3, "field 'mGifIcon3'"), R.id.item_square_recommend_user_topic_gif_flag_3, "field 'mGifIcon3'");
        // The RippleView wrappers around avatars, follow icons and the topic strip, which the
        // adapter uses as tap targets.
        target.mContactUserAvatarRipple = (RippleView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_contact_user_avatar_ripple, "field 'mContactUserAvatarRipple'"), R.id.item_square_follow_contact_user_avatar_ripple, "field 'mContactUserAvatarRipple'");
        target.mContactUserFollowRipple = (RippleView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_contact_user_follow_ripple, "field 'mContactUserFollowRipple'"), R.id.item_square_follow_contact_user_follow_ripple, "field 'mContactUserFollowRipple'");
        target.mRecommendUserAvatarRipple = (RippleView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_recommend_user_avatar_ripple, "field 'mRecommendUserAvatarRipple'"), R.id.item_square_follow_recommend_user_avatar_ripple, "field 'mRecommendUserAvatarRipple'");
        target.mRecommendUserFollowRipple = (RippleView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_follow_recommend_user_follow_ripple, "field 'mRecommendUserFollowRipple'"), R.id.item_square_follow_recommend_user_follow_ripple, "field 'mRecommendUserFollowRipple'");
        target.mRecommendTopicLayoutRipple = (RippleView) finder.castView((View) finder.findRequiredView (source, R.id.item_square_recommend_user_topic_layout_ripple, "field 'mRecommendTopicLayoutRipple'"), R.id.item_square_recommend_user_topic_layout_ripple, "field 'mRecommendTopicLayoutRipple'");
        // Returned whether or not every field was used, since binding only fails by throwing.
        return viewHolderUnbinder;
    }

    /**
     * Protected factory so a subclass binder can supply its own unbinder while reusing bindViews.
     */
    protected SquareRecommendUserViewHolderUnbinder<T> createUnbinder(T target) {
        return new SquareRecommendUserViewHolderUnbinder<T>(target);
    }
}
