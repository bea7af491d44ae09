/*
 * Clears the twenty-one view fields of a SystemSettingFragment when Butter Knife unbinds it, so
 * the fragment stops holding those views. The unbinder keeps its target only until the first
 * unbind. Clearing it there turns any later call into an IllegalStateException instead of a second
 * pass.
 */
package com.belratro.wado.ui.manager.setting;

import butterknife.Unbinder;

public class SystemSettingUnbinder<T extends SystemSettingFragment> implements Unbinder {
  private T target;

  protected SystemSettingUnbinder(T target) {
    this.target = target;
  }

  @Override public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(target);

    // Dropping the target also releases this unbinder's own reference to the fragment.
    this.target = null;
  }

  protected void unbindViews(T target) {
    target.mMessageNotifySwitch = null;
    target.mChatMessageSwitch = null;
    target.mUpdateVersionInWifiSwitch = null;
    target.mChangePassword = null;
    target.mDeleteCache = null;
    target.mCheckVersion = null;
    target.mUseHelp = null;
    target.mAboutUs = null;
    target.mUserFeedback = null;
    target.mCommunityNorms = null;
    target.mShareToFriend = null;
    target.mLogout = null;
    target.mMessageNotifySwitchOpen = null;
    target.mMessageNotifySwitchClose = null;
    target.mChatMessageSwitchOpen = null;
    target.mChatMessageSwitchClose = null;
    target.mUpdateVersionInWifiSwitchOpen = null;
    target.mUpdateVersionInWifiSwitchClose = null;
    target.mTopBar = null;
    target.sysSettingBg = null;
    target.mDeleteCacheLine = null;
  }
}
