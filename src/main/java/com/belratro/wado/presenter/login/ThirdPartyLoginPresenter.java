/*
 * Handles login through an external platform account and token-based auto login. thirdPartyLogin
 * asks the model to authorize, and every later step arrives as a ThirdPartyLoginEvent on the main
 * bus or the account bus. getResult reacts to the event's flags in a fixed order: login with the
 * platform ids, a failure report, a message, start of the main activity, and a user info fetch for
 * the stored userId. autoLogin skips all of this when a cached token exists and starts the main
 * activity with that token. destroy drops the view and unregisters from both buses.
 */
package com.belratro.wado.presenter.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.ThirdPartyLoginEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.logic.login.ThirdPartyLoginModel;
import com.belratro.wado.model.logic.login.ThirdPartyLoginModelImpl;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.login.LoginActivity;
import com.belratro.wado.view.login.ThirdPartyLoginView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;

public class ThirdPartyLoginPresenter implements ThirdPartyLoginContract {
    static final String TAG = ThirdPartyLoginPresenter.class.getSimpleName();
    private ThirdPartyLoginView view;
    private String userId;
    /**
     * The model is created as a field initializer, so it already exists when the constructor's
     * attach subscribes to events.
     */
    private ThirdPartyLoginModel model = new ThirdPartyLoginModelImpl();

    public ThirdPartyLoginPresenter(ThirdPartyLoginView loginView) {
        attach(loginView);
    }

    // Shows the failure and reports which of the platform data was missing
    private void reportAuthFailure(PlatformDb db, HashMap<String, Object> userInfo, String platformName) {
        view.showError(view.getContext().getString(R.string.third_party_auth_fail));
        // Exactly one of four cases is reported, checked in order: both missing, db missing, map
        // missing, then any empty user field. When every field is filled, nothing is reported by
        // this chain.
        if (db == null && userInfo == null) {
            Logger.report(view.getContext(),
                    "login PlatformDb = null stringObjectHashMap = null platformName =" + platformName);
        } else if (db == null) {
            Logger.report(view.getContext(), "login PlatformDb = null platformName=" + platformName);
        } else if (userInfo == null) {
            Logger.report(view.getContext(), "login stringObjectHashMap = null platformName=" + platformName);
        } else if (isEmptyValue(db.getUserName()) || isEmptyValue(db.getUserId())
                || isEmptyValue(db.getUserGender()) || isEmptyValue(db.getUserIcon())) {
            Logger.report(view.getContext(),
                    "login PlatformDb: getUserName=" + db.getUserName() + " getUserId=" + db.getUserId()
                    + " getUserGender=" + db.getUserGender() + " getUserIcon=" + db.getUserIcon()
                    + " stringObjectHashMap = " + userInfo + " platformName=" + platformName);
        }
        // For Wechat.NAME, the unionid entry is reported separately whenever the map exists, in
        // addition to any report made above.
        if (platformName.equals(Wechat.NAME) && userInfo != null) {
            Logger.report(view.getContext(),
                    "login stringObjectHashMap unionid=" + userInfo.get("unionid") + " platformName=" + platformName);
        }
    }

    private boolean isEmptyValue(String value) {
        // The literal text "null" counts as empty, just like null and "".
        return value == null || value.equals("") || value.equals("null");
    }

    @Override
    public void destroy() {
        view = null;
        EventBus.getInstance().unregister(this);
        EventBus.getAccountBus().unregister(this);
    }

    public void attach(ThirdPartyLoginView loginView) {
        view = loginView;
        EventBus.getInstance().register(this);
        EventBus.getAccountBus().register(this);
    }

    @Override
    public void thirdPartyLogin(String platform, String extra) {
        model.authorize(platform, extra);
    }

    @Override
    public boolean autoLogin(FragmentActivity activity) {
        boolean started = false;
        final String token = CacheStore.getToken();
        final String chatId = CacheStore.getChatId();
        // The token itself is masked in the log; the log shows only whether it is null.
        Logger.debug(TAG, "token: " + (token == null ? "null" : "***") + ", chatId : " + chatId);
        // A token made only of whitespace counts as absent, so no auto login is attempted and
        // false is returned.
        if (token != null && !token.trim().equals("")) {
            Logger.info(TAG, "auto login by token");
            // The background step does nothing. onPostExecute then starts the main activity on the
            // main thread, after the caller has already received true, with the token placed in
            // the encodedPassword slot.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    startMainActivity(chatId, token);
                }
            }.execute(new Void[0]);
            started = true;
        }
        return started;
    }

    /**
     * Same launch path as LoginPresenter.startMainActivity. If one is changed, the other needs the
     * same change so that both login routes open the main screen in the same way.
     */
    public void startMainActivity(String chatId, String encodedPassword) {
        Intent intent = new Intent(WadoApplication.appContext, BaseActivity.MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chatId", chatId);
        intent.putExtra("encodedPassword", encodedPassword);
        intent.putExtra("deleteAlias", true);
        intent.putExtra("mode", "login");
        if (LoginActivity.getInstance() != null) {
            if (LoginActivity.getInstance().getIntent().getExtras() != null) {
                intent.putExtras(LoginActivity.getInstance().getIntent().getExtras());
            }
            LoginActivity.getInstance().startActivity(intent);
            LoginActivity.getInstance().finish();
        } else {
            intent.putExtra("notifyType", "null");
            intent.putExtra("biuId", -1L);
            intent.putExtra("eventId", -1L);
            intent.putExtra("userInfoId", -1L);
            intent.putExtra("url", "");
            if (AccountManager.mainActivity != null) {
                AccountManager.mainActivity.finish();
            }
            WadoApplication.appContext.startActivity(intent);
        }
    }

    @Subscribe
    public void getResult(ThirdPartyLoginEvent event) {
        if (view != null && view.isActive()) {
            // An error hides loading and shows a toast, and the flags below are not examined for
            // that event.
            if (event.error != null) {
                view.hideLoading();
                view.showToast(event.error.getMessage());
            } else {
                // The checks below are independent, so a single event can, for example, both show
                // a message and start the main activity.
                if (event.authorized) {
                    view.showLoading();
                    // userId is kept on the presenter, so a later event with requestUserInfo can
                    // fetch the info even when that event carries no userId.
                    userId = event.userId;
                    // Only the QQ.NAME and Wechat.NAME platforms start a login, and QQ sends an
                    // empty union id. Any other platform name shows loading without calling the
                    // model.
                    if (event.platformName.equals(QQ.NAME)) {
                        model.loginByThirdParty("qq", event.qqOpenId, "", event.nickname, event.avatar,
                                event.gender, false);
                    } else if (event.platformName.equals(Wechat.NAME)) {
                        model.loginByThirdParty("wechat", event.wechatOpenId, event.wechatUnionId, event.nickname,
                                event.avatar, event.gender, false);
                    }
                }
                if (event.authFailed) {
                    reportAuthFailure(event.platformDb, event.userInfo, event.platformName);
                }
                // A messageRes of 0 means there is no message; any other value is read as a string
                // resource id.
                if (event.messageRes != 0) {
                    view.showError(view.getContext().getString(event.messageRes));
                }
                if (event.loginSuccess) {
                    view.showLoading();
                    startMainActivity(event.chatId, event.encodedPassword);
                }
                // Fetching needs a userId stored from an earlier authorized event; without one,
                // the request flag is ignored.
                if (event.requestUserInfo && userId != null) {
                    model.fetchUserInfo(userId);
                }
            }
        }
    }
}
