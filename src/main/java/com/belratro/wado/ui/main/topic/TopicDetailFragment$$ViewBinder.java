/*
 * Binds the topic detail fragment's view fields to views in its layout, implementing ButterKnife's
 * ViewBinder interface. bind receives an untyped target, casts it to the fragment type and hands
 * it to bindViews, which first creates the unbinder for the fragment, then looks up each view by
 * resource id and assigns it to the matching field, and finally returns that unbinder. Every
 * lookup is required, so a layout lacking any of these ids fails the whole bind.
 */
package com.belratro.wado.ui.main.topic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.ResizeListenFrameLayout;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.barrage.BarrageView;
import com.wadoufdg.rthtjhc.R;

/**
 * Type parameter T lets a subclass of TopicDetailFragment reuse this binder; all fields are
 * written through T.
 */
public class TopicDetailFragment$$ViewBinder<T extends TopicDetailFragment> implements ViewBinder {
    /**
     * source is the root the Finder searches; findRequiredView throws when an id is absent and
     * castView throws when the view is not of the field's type, with the quoted field description
     * in the message.
     */
    public Unbinder bindViews(Finder finder, T fragment, Object source) {
        // The unbinder is made before any field is set, so it holds the same fragment the fields
        // are written to, and it is returned unchanged at the end.
        TopicDetailUnbinder<T> unbinder = createUnbinder(fragment);
        // mUserAvatar and mTopicImage are cast to Fresco's SimpleDraweeView, so these ids must
        // name drawee views in the layout.
        fragment.mUserAvatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.topic_user_avatar, "field 'mUserAvatar'"), R.id.topic_user_avatar, "field 'mUserAvatar'");
        fragment.mTopicImage = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_image, "field 'mTopicImage'"), R.id.topic_detail_image, "field 'mTopicImage'");
        // Location row: the address text, its icon and the mAddressLy container are bound
        // together.
        fragment.mAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_location_name, "field 'mAddress'"), R.id.topic_detail_location_name, "field 'mAddress'");
        fragment.mLocationIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.topic_location_icon, "field 'mLocationIcon'"), R.id.topic_location_icon, "field 'mLocationIcon'");
        fragment.mAddressLy = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_address_ly, "field 'mAddressLy'"), R.id.topic_detail_address_ly, "field 'mAddressLy'");
        // Fields typed as plain View, like mApproveDivider, skip castView because any found view
        // already fits the field.
        fragment.mApproveDivider = (View) finder.findRequiredView(source, R.id.recent_propagation_divider, "field 'mApproveDivider'");
        fragment.mApproveContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_propagation_container, "field 'mApproveContainer'"), R.id.topic_detail_propagation_container, "field 'mApproveContainer'");
        fragment.mApproveNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_propagation_num, "field 'mApproveNumber'"), R.id.topic_detail_propagation_num, "field 'mApproveNumber'");
        fragment.mContentText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_content, "field 'mContentText'"), R.id.topic_detail_content, "field 'mContentText'");
        fragment.mReplyNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_reply_num, "field 'mReplyNumber'"), R.id.topic_detail_reply_num, "field 'mReplyNumber'");
        fragment.mReplyEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_reply_list_empty_tip, "field 'mReplyEmpty'"), R.id.topic_reply_list_empty_tip, "field 'mReplyEmpty'");
        fragment.mMoreApproveUser = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.more_approve_user, "field 'mMoreApproveUser'"), R.id.more_approve_user, "field 'mMoreApproveUser'");
        // mMainLayout is the ResizeListenFrameLayout from whose view tree observer
        // BarrageSizeListener removes itself; that listener also checks it for null.
        fragment.mMainLayout = (ResizeListenFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_topic_details, "field 'mMainLayout'"), R.id.fragment_topic_details, "field 'mMainLayout'");
        fragment.mRecommendIcon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_details_biu_recommend_icon, "field 'mRecommendIcon'"), R.id.topic_details_biu_recommend_icon, "field 'mRecommendIcon'");
        // mBarrageScreen must sit inside a RelativeLayout: BarrageSizeListener casts its layout
        // params to RelativeLayout.LayoutParams and copies mTopicImageLayout's height into them.
        fragment.mBarrageScreen = (BarrageView) finder.castView((View) finder.findRequiredView(source, R.id.topic_reply_barrage_screen, "field 'mBarrageScreen'"), R.id.topic_reply_barrage_screen, "field 'mBarrageScreen'");
        // Note the ids: mTopicImageLayout binds topic_image_layout, while mTopicImageRipple binds
        // topic_detail_image_layout.
        fragment.mTopicImageLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.topic_image_layout, "field 'mTopicImageLayout'"), R.id.topic_image_layout, "field 'mTopicImageLayout'");
        fragment.mTopicImageRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_image_layout, "field 'mTopicImageRipple'"), R.id.topic_detail_image_layout, "field 'mTopicImageRipple'");
        fragment.mBarrageSwitch = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.barrage_switch, "field 'mBarrageSwitch'"), R.id.barrage_switch, "field 'mBarrageSwitch'");
        // The fields from mTopicDownload to mTopicDelete are cast to ImageButton, so their layout
        // views must be ImageButton or a subclass; mBarrageSwitch above only needs to be an
        // ImageView.
        fragment.mTopicDownload = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.topic_download, "field 'mTopicDownload'"), R.id.topic_download, "field 'mTopicDownload'");
        fragment.mTopicShareQq = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.topic_share_qq, "field 'mTopicShareQq'"), R.id.topic_share_qq, "field 'mTopicShareQq'");
        fragment.mTopicShareWechat = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.topic_share_wechat, "field 'mTopicShareWechat'"), R.id.topic_share_wechat, "field 'mTopicShareWechat'");
        fragment.mTopicShareOption = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.topic_share_menu, "field 'mTopicShareOption'"), R.id.topic_share_menu, "field 'mTopicShareOption'");
        fragment.mTopicReport = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.topic_report, "field 'mTopicReport'"), R.id.topic_report, "field 'mTopicReport'");
        fragment.mTopicDelete = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.topic_delete, "field 'mTopicDelete'"), R.id.topic_delete, "field 'mTopicDelete'");
        // mReplyList is cast to TopicListView from this package, not to a framework list class.
        fragment.mReplyList = (TopicListView) finder.castView((View) finder.findRequiredView(source, R.id.topic_reply_list, "field 'mReplyList'"), R.id.topic_reply_list, "field 'mReplyList'");
        fragment.mTopicCollectIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.topic_collect_icon, "field 'mTopicCollectIcon'"), R.id.topic_collect_icon, "field 'mTopicCollectIcon'");
        fragment.mTopicCollectTx = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_collect_tx, "field 'mTopicCollectTx'"), R.id.topic_collect_tx, "field 'mTopicCollectTx'");
        fragment.mTopicCollect = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.topic_collect, "field 'mTopicCollect'"), R.id.topic_collect, "field 'mTopicCollect'");
        // Top bar: back button, username and creation time.
        fragment.mTopbarBackBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.topic_back_topbar, "field 'mTopbarBackBtn'"), R.id.topic_back_topbar, "field 'mTopbarBackBtn'");
        fragment.mTopbarUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_username_topbar, "field 'mTopbarUsername'"), R.id.topic_detail_username_topbar, "field 'mTopbarUsername'");
        fragment.mTopbarCreatetime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_create_time_topbar, "field 'mTopbarCreatetime'"), R.id.topic_detail_create_time_topbar, "field 'mTopbarCreatetime'");
        // Two reply input rows: mReplyInput is an EditText while mReplyInputBottom is only a
        // TextView; ReplyDraftKeyListener reads text from the first and sets hints on both.
        fragment.mReplyInputContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.topic_reply_input_container, "field 'mReplyInputContainer'"), R.id.topic_reply_input_container, "field 'mReplyInputContainer'");
        fragment.mReplyInputContainer2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.topic_reply_input_container2, "field 'mReplyInputContainer2'"), R.id.topic_reply_input_container2, "field 'mReplyInputContainer2'");
        fragment.mReplyInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.topic_reply_input, "field 'mReplyInput'"), R.id.topic_reply_input, "field 'mReplyInput'");
        fragment.mReplyInputBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_reply_input2, "field 'mReplyInputBottom'"), R.id.topic_reply_input2, "field 'mReplyInputBottom'");
        // Emotion entry points for each input row, plus the keyboard toggle and the send button
        // with its ripple wrapper.
        fragment.mEmotionEnter = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.reply_emotion_enter_layout, "field 'mEmotionEnter'"), R.id.reply_emotion_enter_layout, "field 'mEmotionEnter'");
        fragment.mEmotionEnterBottom = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.reply_emotion_enter_bottom_layout, "field 'mEmotionEnterBottom'"), R.id.reply_emotion_enter_bottom_layout, "field 'mEmotionEnterBottom'");
        fragment.mKeybordEnter = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.reply_keybord_enter, "field 'mKeybordEnter'"), R.id.reply_keybord_enter, "field 'mKeybordEnter'");
        fragment.mReplyButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.topic_reply_send, "field 'mReplyButton'"), R.id.topic_reply_send, "field 'mReplyButton'");
        fragment.mReplyButtonLy = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.topic_reply_send_layout, "field 'mReplyButtonLy'"), R.id.topic_reply_send_layout, "field 'mReplyButtonLy'");
        // mEmotionContainer is the view whose GONE visibility EmotionPanelScrollCallback checks
        // before hiding the emotion panel.
        fragment.mEmotionContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.emotion_container, "field 'mEmotionContainer'"), R.id.emotion_container, "field 'mEmotionContainer'");
        fragment.mEmotionPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.emotionPager, "field 'mEmotionPager'"), R.id.emotionPager, "field 'mEmotionPager'");
        // mReplyMask and mApproveCircle are plain View fields and, like mApproveDivider, need no
        // cast.
        fragment.mReplyMask = (View) finder.findRequiredView(source, R.id.topic_reply_mask, "field 'mReplyMask'");
        fragment.mApproveCircle = (View) finder.findRequiredView(source, R.id.topic_details_approve_circle, "field 'mApproveCircle'");
        fragment.mApproveThumb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.topic_details_approve_thumb, "field 'mApproveThumb'"), R.id.topic_details_approve_thumb, "field 'mApproveThumb'");
        fragment.mVipFlag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.topic_detail_talent_flag, "field 'mVipFlag'"), R.id.topic_detail_talent_flag, "field 'mVipFlag'");
        fragment.mAttendRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.topic_attend_biu_user_ripple, "field 'mAttendRipple'"), R.id.topic_attend_biu_user_ripple, "field 'mAttendRipple'");
        fragment.mTopicBackRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.topic_back_ripple, "field 'mTopicBackRipple'"), R.id.topic_back_ripple, "field 'mTopicBackRipple'");
        fragment.mAttend = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.topic_attend_biu_user, "field 'mAttend'"), R.id.topic_attend_biu_user, "field 'mAttend'");
        // mApproveTopicUserList is the app's CustomRecyclerView, not a framework RecyclerView
        // field.
        fragment.mApproveTopicUserList = (CustomRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.topic_details_approved_user_grid_view, "field 'mApproveTopicUserList'"), R.id.topic_details_approved_user_grid_view, "field 'mApproveTopicUserList'");
        // The two PK entry points are bound as RippleView, one per input row.
        fragment.mPkEnterBottom = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.reply_pk_enter_bottom_layout, "field 'mPkEnterBottom'"), R.id.reply_pk_enter_bottom_layout, "field 'mPkEnterBottom'");
        fragment.mPkEnter = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.reply_pk_enter_layout, "field 'mPkEnter'"), R.id.reply_pk_enter_layout, "field 'mPkEnter'");
        // The unbinder made at the start is the handle the caller keeps for unbinding.
        return unbinder;
    }

    /**
     * Protected factory so a subclass binder can supply its own unbinder; the default wraps the
     * target in a TopicDetailUnbinder.
     */
    protected TopicDetailUnbinder<T> createUnbinder(T target) {
        return new TopicDetailUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast to TopicDetailFragment is checked and throws ClassCastException for any other
        // target; the cast to T is unchecked.
        return bindViews(finder, (T) (TopicDetailFragment) target, source);
    }
}
