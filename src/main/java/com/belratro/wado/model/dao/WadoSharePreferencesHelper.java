package com.belratro.wado.model.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and last known location, kept in shared preferences.
 */
public class WadoSharePreferencesHelper {

    private final SharedPreferences preferences;

    private WadoSharePreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("wado_preferences", Context.MODE_PRIVATE);
    }

    public static WadoSharePreferencesHelper getInstance(Context context) {
        return new WadoSharePreferencesHelper(context);
    }

    /**
     * True until the user has signed in once.
     */
    public boolean getFirstLogin() {
        return preferences.getBoolean("first_login", true);
    }

    /**
     * True from a user's registration until the follow list after it is closed.
     */
    public boolean getIsJustRegistered(long userInfoId) {
        return preferences.getBoolean("just_registered_" + userInfoId, false);
    }

    public void setJustRegistered(boolean justRegistered, long userInfoId) {
        preferences.edit().putBoolean("just_registered_" + userInfoId, justRegistered).apply();
    }

    /**
     * True while a new user has not yet been shown the recommended users.
     */
    public boolean isFirstRecommendVip(long userInfoId) {
        return preferences.getBoolean("first_recommend_vip_" + userInfoId, false);
    }

    public void setIsFirstRecommendVip(boolean first, long userInfoId) {
        preferences.edit().putBoolean("first_recommend_vip_" + userInfoId, first).apply();
    }

    /**
     * Set once the photo viewer's save hint has been closed.
     */
    public void setFirstShowSaveGuide(boolean shown) {
        preferences.edit().putBoolean("first_show_save_guide", shown).apply();
    }

    /**
     * True once the user has published a first topic.
     */
    public boolean getFirstLaunchTopicFinish() {
        return preferences.getBoolean("first_launch_topic_finish", false);
    }

    public void setFirstLaunchTopicFinish(boolean finished) {
        preferences.edit().putBoolean("first_launch_topic_finish", finished).apply();
    }

    public void setLastLocationAddress(String address) {
        preferences.edit().putString("last_location_address", address).apply();
    }

    public void setLastLocationName(String name) {
        preferences.edit().putString("last_location_name", name).apply();
    }

    /**
     * The switches of the publish form as last left: save a copy on the device, share to WeChat,
     * share to QQ, and hide the address.
     */
    public boolean getPublicBiuSave() {
        return preferences.getBoolean("public_biu_save", false);
    }

    public void setPublicBiuSave(boolean on) {
        preferences.edit().putBoolean("public_biu_save", on).apply();
    }

    public boolean getPublicBiuShareWechat() {
        return preferences.getBoolean("public_biu_share_wechat", false);
    }

    public void setPublicBiuShareWechat(boolean on) {
        preferences.edit().putBoolean("public_biu_share_wechat", on).apply();
    }

    public boolean getPublicBiuShareQq() {
        return preferences.getBoolean("public_biu_share_qq", false);
    }

    public void setPublicBiuShareQq(boolean on) {
        preferences.edit().putBoolean("public_biu_share_qq", on).apply();
    }

    public boolean getPublicBiuShowAddress() {
        return preferences.getBoolean("public_biu_show_address", false);
    }

    public void setPublicBiuShowAddress(boolean on) {
        preferences.edit().putBoolean("public_biu_show_address", on).apply();
    }

    /**
     * The number of blocks (1, 2 or 4) last chosen on the camera screen.
     */
    public int getLastSelectedLaunchTopicBlockType() {
        return preferences.getInt("last_selected_launch_topic_block_type", 1);
    }

    public void setLastSelectedLaunchTopicBlockType(int blockType) {
        preferences.edit().putInt("last_selected_launch_topic_block_type", blockType).apply();
    }

    /**
     * The camera screen's first-use hints: each is shown until its "finish" is set.
     */
    public boolean getFirstSelectPuzzleFinish() {
        return preferences.getBoolean("first_select_puzzle_finish", false);
    }

    public void setFirstSelectPuzzleFinish(boolean finish) {
        preferences.edit().putBoolean("first_select_puzzle_finish", finish).apply();
    }

    public boolean getFirstSelectShootingTimeFinish() {
        return preferences.getBoolean("first_select_shooting_time_finish", false);
    }

    public void setFirstSelectShootingTimeFinish(boolean finish) {
        preferences.edit().putBoolean("first_select_shooting_time_finish", finish).apply();
    }

    /**
     * True once the hint on switching the template lines has been finished.
     */
    public boolean getFirstSwitchTopicLines() {
        return preferences.getBoolean("first_switch_topic_lines_finish", false);
    }

    public void setFirstSwitchTopicLinesFinish(boolean finish) {
        preferences.edit().putBoolean("first_switch_topic_lines_finish", finish).apply();
    }

    /**
     * True once the hint on writing one's own lines has been finished.
     */
    public boolean getFirstCustomTopicLines() {
        return preferences.getBoolean("first_custom_topic_lines_finish", false);
    }

    public void setFirstCustomTopicLinesFinish(boolean finish) {
        preferences.edit().putBoolean("first_custom_topic_lines_finish", finish).apply();
    }

    public String getLastLocationCity() {
        return preferences.getString("last_location_city", "");
    }

    public void setLastLocationCity(String city) {
        preferences.edit().putString("last_location_city", city).apply();
    }

    public double getLastLocationLatitude() {
        return Double.longBitsToDouble(preferences.getLong("last_location_latitude", 0L));
    }

    public void setLastLocationLatitude(double latitude) {
        preferences.edit().putLong("last_location_latitude", Double.doubleToLongBits(latitude)).apply();
    }

    public double getLastLocationLongitude() {
        return Double.longBitsToDouble(preferences.getLong("last_location_longitude", 0L));
    }

    public void setLastLocationLongitude(double longitude) {
        preferences.edit().putLong("last_location_longitude", Double.doubleToLongBits(longitude)).apply();
    }

    /**
     * Whether message notifications are on; on until switched off.
     */
    public boolean getMessageNotifySwitch() {
        return preferences.getBoolean("message_notify_switch", true);
    }

    public void setMessageNotifySwitch(boolean on) {
        preferences.edit().putBoolean("message_notify_switch", on).apply();
    }

    /**
     * Whether chat-message notifications are on; on until switched off.
     */
    public boolean getChatMessage() {
        return preferences.getBoolean("chat_message_switch", true);
    }

    public void setChatMessage(boolean on) {
        preferences.edit().putBoolean("chat_message_switch", on).apply();
    }

    /**
     * Whether updates are looked for only on Wi-Fi; on until switched off.
     */
    public boolean getUpdateVersionInWifiToggle() {
        return preferences.getBoolean("update_version_in_wifi", true);
    }

    public void setUpdateVersionInWifiToggle(boolean on) {
        preferences.edit().putBoolean("update_version_in_wifi", on).apply();
    }

    /**
     * Whether the user has opened their profile details, after which its guide is not shown.
     */
    public boolean getPersonalDataModified() {
        return preferences.getBoolean("personal_data_modified", false);
    }

    public void setPersonalDataModified(boolean modified) {
        preferences.edit().putBoolean("personal_data_modified", modified).apply();
    }

    /**
     * When (ms) the user last closed the "profile incomplete" tip; -1 if never.
     */
    public long getLastDisableNoCompleteTip() {
        return preferences.getLong("last_disable_no_complete_tip", -1L);
    }

    public void setLastDisableNoCompleteTip(long time) {
        preferences.edit().putLong("last_disable_no_complete_tip", time).apply();
    }

    /**
     * The count of unread replies to userInfoId's topics.
     */
    public void setTopicReplyUnreadNum(long userInfoId, int count) {
        preferences.edit().putInt("topic_reply_unread_" + userInfoId, count).apply();
    }

    public int getTopicReplyUnreadNum(long userInfoId) {
        return preferences.getInt("topic_reply_unread_" + userInfoId, 0);
    }

    /**
     * The count of unread system notices, new followers and likes of userInfoId.
     */
    public int getSystemMessageUnreadNumber(long userInfoId) {
        return preferences.getInt("system_message_unread_" + userInfoId, 0);
    }

    public void setSystemMessageUnreadNumber(long userInfoId, int count) {
        preferences.edit().putInt("system_message_unread_" + userInfoId, count).apply();
    }

    public int getNewFansUnreadNumber(long userInfoId) {
        return preferences.getInt("new_fans_unread_" + userInfoId, 0);
    }

    public void setNewFansUnreadNumber(long userInfoId, int count) {
        preferences.edit().putInt("new_fans_unread_" + userInfoId, count).apply();
    }

    public int getNewApprovedUnreadNumber(long userInfoId) {
        return preferences.getInt("new_approved_unread_" + userInfoId, 0);
    }

    public void setNewApprovedUnreadNumber(long userInfoId, int count) {
        preferences.edit().putInt("new_approved_unread_" + userInfoId, count).apply();
    }
}
