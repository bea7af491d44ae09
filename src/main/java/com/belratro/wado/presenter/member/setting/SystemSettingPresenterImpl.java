/*
 * Backs the settings screen. Each switch method stores the inverse of the state it is given
 * through WadoSharePreferencesHelper and shows that new state. checkVersion goes through Umeng's
 * update agent and openUserFeedback opens a chat screen. reportShare and logout call REST
 * services. Most callbacks check the view first, but logout's success path uses only the
 * application context.
 */
package com.belratro.wado.presenter.member.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.UpdateChecker;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.cache.DeleteCacheTask;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;
import com.belratro.wado.model.rest.service.TopicService;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.chat.ChatFragment;
import com.belratro.wado.ui.chat.api.ChatApi;
import com.belratro.wado.ui.chat.easemob.applib.controller.HXSDKHelper;
import com.belratro.wado.ui.login.LoginActivity;
import com.belratro.wado.view.member.setting.SystemSettingView;
import com.easemob.chat.EMChatManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SystemSettingPresenterImpl implements SystemSettingPresenter {

    /**
     * The service account that takes feedback, as on the help screen.
     */
    private static final long SERVICE_USER_INFO_ID = 163L;

    private SystemSettingView view;

    public SystemSettingPresenterImpl(SystemSettingView view) {
        this.view = view;
    }

    @Override
    public void switchMessageNotify(boolean on, Activity activity) {
        // on is the state before the tap, so on=true stores and shows false.
        WadoSharePreferencesHelper.getInstance(activity).setMessageNotifySwitch(!on);
        view.showMessageNotifySwitch(!on);
    }

    @Override
    public void switchChatMessage(boolean messageNotifyOn, boolean on, Activity activity) {
        // Chat messages notify only while message notifications are on.
        if (!messageNotifyOn && !on) {
            // Only a tap that would turn chat messages on (on false) is refused while message
            // notifications are off; turning them off is always allowed. With
            // messageNotifyOn=false and on=false, the toast shows and nothing is stored.
            view.showToast(activity.getString(R.string.settings_message_notify_closed));
            return;
        }
        WadoSharePreferencesHelper.getInstance(activity).setChatMessage(!on);
        view.showChatMessageSwitch(!on);
    }

    @Override
    public void switchUpdateVersionInWifi(boolean on, Activity activity) {
        WadoSharePreferencesHelper.getInstance(activity).setUpdateVersionInWifiToggle(!on);
        // The new value also goes into Umeng's update check config, so the stored preference and
        // the update agent agree.
        UmengUpdateAgent.setUpdateCheckConfig(!on);
        view.showUpdateVersionInWifiSwitch(!on);
    }

    @Override
    public void checkVersion(final Activity activity) {
        // With the automatic popup off, the listener below decides what to show.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // Each call replaces the listener. It drops the result when the view is gone.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int status, UpdateResponse response) {
                if (view == null || !view.isViewActive()) {
                    return;
                }
                // Status 0 opens the download dialog with the response, 1 shows the already-latest
                // toast and 3 shows the no-response error. Any other status shows nothing.
                if (status == 0) {
                    UpdateChecker.showDownloadDialog(response);
                } else if (status == 1) {
                    view.showToast(activity.getString(R.string.settings_version_latest));
                } else if (status == 3) {
                    view.showError(activity.getString(R.string.server_no_response));
                }
            }
        });
        // Started after the listener is set, so the answer reaches it.
        UmengUpdateAgent.forceUpdate(activity);
    }

    @Override
    public void deleteCache(Activity activity) {
        // DeleteCacheTask does the deletion, and this presenter neither waits for it nor updates
        // the view.
        new DeleteCacheTask(activity).execute(0);
    }

    @Override
    public void openUserFeedback(Fragment fragment, FragmentManager fragmentManager) {
        // Feedback is a chat with the service account, so it needs the chat login. Without that
        // login an error shows and no fragment is added.
        if (!WadoApplication.chatLoggedIn) {
            view.showError(fragment.getString(R.string.chat_login_to_huanxin_fail));
            return;
        }
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", "逗君");
        // ChatApi derives the chat id from the service account's user id.
        bundle.putString("chatId", ChatApi.getChatId(fragment.getActivity(), SERVICE_USER_INFO_ID));
        bundle.putLong("userInfoId", SERVICE_USER_INFO_ID);
        chatFragment.setArguments(bundle);
        // The fragment's tag is the service account's id as a string.
        FragmentNavigator.addFragment(fragmentManager, R.id.fragment_container, chatFragment, fragment,
                String.valueOf(SERVICE_USER_INFO_ID), 0);
    }

    @Override
    public void reportShare(String shareWay) {
        // Target type 0 is the app itself.
        ShareResultBean result = new ShareResultBean();
        result.setTargetType(0);
        result.setTargetId("0");
        result.setShareType(ClickUtils.getShareType(shareWay));
        result.setSupplement("");
        // Both callbacks are empty, so the user never learns the report's outcome.
        RestClient.create(TopicService.class).reportShare(result, new Callback<Response>() {
            @Override
            public void success(Response response, Response raw) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    public void logout() {
        // The view hears of success before the request is sent. If the request fails, the failure
        // callback follows this with onLogoutFailure.
        view.onLogoutSuccess();
        RestClient.create(MemberService.class).logout(new HashMap<String, String>(), new Callback<Response>() {
            @Override
            public void success(Response response, Response raw) {
                // Local sign-in state is cleared first: the cached token and personal info, the
                // current user, the chat message listener, then the chat session.
                CacheStore.remove("token");
                CacheStore.remove("bean_personal_info");
                AccountManager.setUser(null);
                EMChatManager.getInstance().unregisterEventListener(BaseActivity.MainActivity.messageListener);
                HXSDKHelper.getInstance().logout(null);
                Intent intent = new Intent(WadoApplication.appContext, LoginActivity.class);
                // NEW_TASK lets the activity start from the application context, and CLEAR_TASK
                // removes the earlier activities so that only the login screen is left.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                WadoApplication.appContext.startActivity(intent);
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the failure path checks the view, because the success path never uses it.
                if (view != null && view.isViewActive()) {
                    view.onLogoutFailure();
                    view.showError(error.getMessage());
                }
            }
        });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
