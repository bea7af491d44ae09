/*
 * Copies views from an inflated layout into the fields of a PersonalDataFragment using
 * ButterKnife. bind looks up each view by resource id inside source, casts it to the field's
 * declared type and assigns it to the target, then returns the holder made by createHolder. Each
 * lookup passes a label naming the field, which ButterKnife puts in the exception it raises when a
 * required view is missing or has the wrong type. bind has to run after the layout exists and
 * before any code reads these fields.
 */
package com.belratro.wado.ui.data;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * Generic over subclasses of the fragment, so the same binder fills the inherited fields of any
 * subclass instance.
 */
public class PersonalDataFragment$$ViewBinder<T extends PersonalDataFragment> implements ViewBinder<T> {
  /**
   * Lookups run one after another in field order. The first missing or mistyped view throws, so
   * the fields after it stay unassigned and no holder is returned.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is built around the target before any field is assigned. Whatever it later
    // unbinds works on this same target object.
    PersonalDataFragmentUnbinder<T> unbinder = createHolder(target);
    // Each assignment is findRequiredView followed by castView with the same id and label. The
    // explicit cast on the found view picks castView's generic type, which must match the field,
    // here RippleView.
    target.mRoughInfo = finder.castView((RippleView) finder.findRequiredView(source, R.id.personal_data_rough_info_ly, "field 'mRoughInfo'"), R.id.personal_data_rough_info_ly, "field 'mRoughInfo'");
    target.mInfoNotCompleteTipLy = finder.castView((RelativeLayout) finder.findRequiredView(source, R.id.personal_data_info_not_complete_tip_ly, "field 'mInfoNotCompleteTipLy'"), R.id.personal_data_info_not_complete_tip_ly, "field 'mInfoNotCompleteTipLy'");
    target.mInfoNotCompleteTipTv = finder.castView((TextView) finder.findRequiredView(source, R.id.personal_data_info_not_complete_tip_tv, "field 'mInfoNotCompleteTipTv'"), R.id.personal_data_info_not_complete_tip_tv, "field 'mInfoNotCompleteTipTv'");
    target.mAvatarImageView = finder.castView((SimpleDraweeView) finder.findRequiredView(source, R.id.iv_personal_data_avatar, "field 'mAvatarImageView'"), R.id.iv_personal_data_avatar, "field 'mAvatarImageView'");
    target.mUserName = finder.castView((TextView) finder.findRequiredView(source, R.id.personal_data_name, "field 'mUserName'"), R.id.personal_data_name, "field 'mUserName'");
    target.mPhoneNum = finder.castView((TextView) finder.findRequiredView(source, R.id.account_phone_num, "field 'mPhoneNum'"), R.id.account_phone_num, "field 'mPhoneNum'");
    target.mAccountTitle = finder.castView((TextView) finder.findRequiredView(source, R.id.account, "field 'mAccountTitle'"), R.id.account, "field 'mAccountTitle'");
    target.mMyTopicNum = finder.castView((TextView) finder.findRequiredView(source, R.id.personal_my_topic_num, "field 'mMyTopicNum'"), R.id.personal_my_topic_num, "field 'mMyTopicNum'");
    target.mMyTagNum = finder.castView((TextView) finder.findRequiredView(source, R.id.personal_data_my_tag_num, "field 'mMyTagNum'"), R.id.personal_data_my_tag_num, "field 'mMyTagNum'");
    target.mMyTagEnter = finder.castView((RippleView) finder.findRequiredView(source, R.id.personal_data_my_tag_enter, "field 'mMyTagEnter'"), R.id.personal_data_my_tag_enter, "field 'mMyTagEnter'");
    target.mMyTopicEnter = finder.castView((RippleView) finder.findRequiredView(source, R.id.personal_data_my_topic_enter, "field 'mMyTopicEnter'"), R.id.personal_data_my_topic_enter, "field 'mMyTopicEnter'");
    target.mCollectionsTopicEnter = finder.castView((RippleView) finder.findRequiredView(source, R.id.personal_data_collection_topic_enter, "field 'mCollectionsTopicEnter'"), R.id.personal_data_collection_topic_enter, "field 'mCollectionsTopicEnter'");
    target.mApplyVipEnter = finder.castView((RippleView) finder.findRequiredView(source, R.id.personal_data_apply_vip_enter, "field 'mApplyVipEnter'"), R.id.personal_data_apply_vip_enter, "field 'mApplyVipEnter'");
    target.mSettingsEnter = finder.castView((RippleView) finder.findRequiredView(source, R.id.personal_data_settings, "field 'mSettingsEnter'"), R.id.personal_data_settings, "field 'mSettingsEnter'");
    target.mIntegrationContainer = finder.castView((RippleView) finder.findRequiredView(source, R.id.integration_container, "field 'mIntegrationContainer'"), R.id.integration_container, "field 'mIntegrationContainer'");
    target.mIntegral = finder.castView((TextView) finder.findRequiredView(source, R.id.personal_integral, "field 'mIntegral'"), R.id.personal_integral, "field 'mIntegral'");
    target.mMeetOtherContainer = finder.castView((RippleView) finder.findRequiredView(source, R.id.meet_other_container, "field 'mMeetOtherContainer'"), R.id.meet_other_container, "field 'mMeetOtherContainer'");
    target.mMeetOtherNum = finder.castView((TextView) finder.findRequiredView(source, R.id.meet_other_num, "field 'mMeetOtherNum'"), R.id.meet_other_num, "field 'mMeetOtherNum'");
    target.mMeetMeContainer = finder.castView((RippleView) finder.findRequiredView(source, R.id.meet_me_container, "field 'mMeetMeContainer'"), R.id.meet_me_container, "field 'mMeetMeContainer'");
    target.mMeetMeNum = finder.castView((TextView) finder.findRequiredView(source, R.id.meet_me_num, "field 'mMeetMeNum'"), R.id.meet_me_num, "field 'mMeetMeNum'");
    // The close button for the incomplete-profile tip is an ImageButton, not a RippleView like the
    // entry rows.
    target.mDisableTip = finder.castView((ImageButton) finder.findRequiredView(source, R.id.personal_data_disable_tip, "field 'mDisableTip'"), R.id.personal_data_disable_tip, "field 'mDisableTip'");
    // This is the last lookup. After this line every field this binder handles has been set, and
    // bind returns.
    target.mVipIcon = finder.castView((ImageView) finder.findRequiredView(source, R.id.personal_data_vip_icon, "field 'mVipIcon'"), R.id.personal_data_vip_icon, "field 'mVipIcon'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can override it to return a different holder. bind then
   * returns whatever this method returns.
   */
  protected PersonalDataFragmentUnbinder<T> createHolder(T target) {
    return new PersonalDataFragmentUnbinder<>(target);
  }
}
