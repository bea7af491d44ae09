/*
 * Copies views from the inflated settings layout into the fields of a SystemSettingFragment, one
 * required view per field. bind first creates the unbinder for the target. For each field it then
 * looks the view up by resource id, casts it to the field's type and assigns it. Once every field
 * is set, it returns the unbinder. If a lookup fails, binding stops at that field, and the fields
 * before it stay assigned. The quoted "field '...'" text only names the field in the failure
 * message.
 */
package com.belratro.wado.ui.manager.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * Generic over T, so the same binder also works for subclasses of SystemSettingFragment. The
 * target's fields have no access modifier, so this class, in the same package, can assign them
 * directly.
 */
public class SystemSettingFragment$$ViewBinder<T extends SystemSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but returned only at the end, so a caller gets
    // nothing to unbind if a lookup throws partway.
    SystemSettingUnbinder<T> result = createBinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is not found in source, so
    // after a successful bind no field below is null.
    view = finder.findRequiredView(source, R.id.message_notify_container_ripple, "field 'mMessageNotifySwitch'");
    // If the layout holds a different view class under this id, the explicit cast on the next line
    // fails at the latest, with a ClassCastException.
    view = finder.castView(view, R.id.message_notify_container_ripple, "field 'mMessageNotifySwitch'");
    // The ripple rows bound here, twelve in all, are the tap targets the fragment later registers
    // its completion listener on.
    target.mMessageNotifySwitch = (RippleView) view;
    view = finder.findRequiredView(source, R.id.message_chat_message_container_ripple, "field 'mChatMessageSwitch'");
    view = finder.castView(view, R.id.message_chat_message_container_ripple, "field 'mChatMessageSwitch'");
    target.mChatMessageSwitch = (RippleView) view;
    view = finder.findRequiredView(source, R.id.update_version_in_wifi_container_ripple, "field 'mUpdateVersionInWifiSwitch'");
    view = finder.castView(view, R.id.update_version_in_wifi_container_ripple, "field 'mUpdateVersionInWifiSwitch'");
    target.mUpdateVersionInWifiSwitch = (RippleView) view;
    view = finder.findRequiredView(source, R.id.change_password_container_ripple, "field 'mChangePassword'");
    view = finder.castView(view, R.id.change_password_container_ripple, "field 'mChangePassword'");
    target.mChangePassword = (RippleView) view;
    view = finder.findRequiredView(source, R.id.delete_cache_container_ripple, "field 'mDeleteCache'");
    view = finder.castView(view, R.id.delete_cache_container_ripple, "field 'mDeleteCache'");
    target.mDeleteCache = (RippleView) view;
    view = finder.findRequiredView(source, R.id.check_version_container_ripple, "field 'mCheckVersion'");
    view = finder.castView(view, R.id.check_version_container_ripple, "field 'mCheckVersion'");
    target.mCheckVersion = (RippleView) view;
    view = finder.findRequiredView(source, R.id.use_help_ripple, "field 'mUseHelp'");
    view = finder.castView(view, R.id.use_help_ripple, "field 'mUseHelp'");
    target.mUseHelp = (RippleView) view;
    view = finder.findRequiredView(source, R.id.about_us_container_ripple, "field 'mAboutUs'");
    view = finder.castView(view, R.id.about_us_container_ripple, "field 'mAboutUs'");
    target.mAboutUs = (RippleView) view;
    view = finder.findRequiredView(source, R.id.user_feedback_container_ripple, "field 'mUserFeedback'");
    view = finder.castView(view, R.id.user_feedback_container_ripple, "field 'mUserFeedback'");
    target.mUserFeedback = (RippleView) view;
    view = finder.findRequiredView(source, R.id.community_norms_ripple, "field 'mCommunityNorms'");
    view = finder.castView(view, R.id.community_norms_ripple, "field 'mCommunityNorms'");
    target.mCommunityNorms = (RippleView) view;
    view = finder.findRequiredView(source, R.id.settings_share_to_friend_ripple, "field 'mShareToFriend'");
    view = finder.castView(view, R.id.settings_share_to_friend_ripple, "field 'mShareToFriend'");
    target.mShareToFriend = (RippleView) view;
    view = finder.findRequiredView(source, R.id.logout_ripple, "field 'mLogout'");
    view = finder.castView(view, R.id.logout_ripple, "field 'mLogout'");
    target.mLogout = (RippleView) view;
    // Each toggle is bound as a pair of images, one for on and one for off. The fragment keeps
    // exactly one of each pair visible and reads the state back from the open image.
    view = finder.findRequiredView(source, R.id.system_setting_notify_open, "field 'mMessageNotifySwitchOpen'");
    view = finder.castView(view, R.id.system_setting_notify_open, "field 'mMessageNotifySwitchOpen'");
    target.mMessageNotifySwitchOpen = (ImageView) view;
    view = finder.findRequiredView(source, R.id.system_setting_notify_close, "field 'mMessageNotifySwitchClose'");
    view = finder.castView(view, R.id.system_setting_notify_close, "field 'mMessageNotifySwitchClose'");
    target.mMessageNotifySwitchClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.system_setting_chat_message_open, "field 'mChatMessageSwitchOpen'");
    view = finder.castView(view, R.id.system_setting_chat_message_open, "field 'mChatMessageSwitchOpen'");
    target.mChatMessageSwitchOpen = (ImageView) view;
    view = finder.findRequiredView(source, R.id.system_setting_chat_message_close, "field 'mChatMessageSwitchClose'");
    view = finder.castView(view, R.id.system_setting_chat_message_close, "field 'mChatMessageSwitchClose'");
    target.mChatMessageSwitchClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.update_version_in_wifi_open, "field 'mUpdateVersionInWifiSwitchOpen'");
    view = finder.castView(view, R.id.update_version_in_wifi_open, "field 'mUpdateVersionInWifiSwitchOpen'");
    target.mUpdateVersionInWifiSwitchOpen = (ImageView) view;
    view = finder.findRequiredView(source, R.id.update_version_in_wifi_close, "field 'mUpdateVersionInWifiSwitchClose'");
    view = finder.castView(view, R.id.update_version_in_wifi_close, "field 'mUpdateVersionInWifiSwitchClose'");
    target.mUpdateVersionInWifiSwitchClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    view = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = (TopBar) view;
    // The root layout is bound so the fragment can make it absorb stray taps and anchor its popups
    // to it.
    view = finder.findRequiredView(source, R.id.system_setting_root_layout, "field 'sysSettingBg'");
    view = finder.castView(view, R.id.system_setting_root_layout, "field 'sysSettingBg'");
    target.sysSettingBg = (LinearLayout) view;
    // This divider is hidden together with the change-password row when the account has no usable
    // phone number.
    view = finder.findRequiredView(source, R.id.delete_cache_container_line, "field 'mDeleteCacheLine'");
    view = finder.castView(view, R.id.delete_cache_container_line, "field 'mDeleteCacheLine'");
    target.mDeleteCacheLine = (TextView) view;
    // At this point all twenty-one fields have been assigned in the order listed above.
    return result;
  }

  /**
   * Overridable factory for the unbinder. A subclass binder can return its own unbinder type
   * without changing bind.
   */
  protected SystemSettingUnbinder<T> createBinder(T target) {
    return new SystemSettingUnbinder<T>(target);
  }
}
