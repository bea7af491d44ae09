package com.belratro.wado.presenter.member.setting;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The settings: notification switches, cache, version check, feedback, sharing the app and
 * logging out.
 */
public interface SystemSettingPresenter {

    /**
     * Each switch gets the state shown before the tap and turns it over.
     */
    void switchMessageNotify(boolean on, Activity activity);

    void switchChatMessage(boolean messageNotifyOn, boolean on, Activity activity);

    void switchUpdateVersionInWifi(boolean on, Activity activity);

    void checkVersion(Activity activity);

    void deleteCache(Activity activity);

    void openUserFeedback(Fragment fragment, FragmentManager fragmentManager);

    void reportShare(String shareWay);

    void logout();

    void destroy();
}
