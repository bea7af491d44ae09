/*
 * Runs third-party sign-in in two stages that talk to the caller only through EventBus. authorize
 * asks the ShareSDK platform for the user's profile and posts a ThirdPartyLoginEvent marked either
 * authFailed or authorized with the profile fields. The caller then hands those fields to
 * loginByThirdParty, which sends them to the account service and posts a second event with
 * loginSuccess or the error. platformName, set by authorize, is the only shared state and lets
 * fetchUserInfo repeat the last authorization.
 */
package com.belratro.wado.model.logic.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.ThirdPartyLoginEvent;
import com.belratro.wado.model.models.LoginReturnBean;
import com.belratro.wado.model.repository.login.LoginModelImpl;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.AccountService;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ThirdPartyLoginModelImpl implements ThirdPartyLoginModel {

    /**
     * Last platform passed to authorize; it stays null until the first call, and fetchUserInfo
     * does nothing while it is null.
     */
    private String platformName;

    /**
     * Treats the literal text "null" as empty, as well as null and "", so a user id that arrives
     * as "null" counts as a failed authorization.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.equals("") || value.equals("null");
    }

    @Override
    public void authorize(String platform, String type) {
        platformName = platform;
        Platform target = ShareSDK.getPlatform(platform);
        // The listener is installed before showUser so that the platform's answer reaches it;
        // completion and error each post a ThirdPartyLoginEvent.
        target.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                PlatformDb db = platform.getDb();
                ThirdPartyLoginEvent event = new ThirdPartyLoginEvent();
                event.platformName = platform.getName();
                event.platformDb = db;
                event.userInfo = result;
                // Without a database, a result map or a usable user id the sign-in cannot go on,
                // so only authFailed is set and the profile fields stay unset.
                if (db == null || result == null || isEmpty(db.getUserId())) {
                    event.authFailed = true;
                } else {
                    event.authorized = true;
                    // The same platform user id fills userId and both open-id fields, whichever
                    // platform answered; a missing "unionid" becomes "" rather than null.
                    event.userId = db.getUserId();
                    event.qqOpenId = db.getUserId();
                    event.wechatOpenId = db.getUserId();
                    event.wechatUnionId = result.get("unionid") == null ? "" : String.valueOf(result.get("unionid"));
                    event.nickname = db.getUserName();
                    event.avatar = db.getUserIcon();
                    event.gender = db.getUserGender();
                }
                EventBus.getInstance().post(event);
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                ThirdPartyLoginEvent event = new ThirdPartyLoginEvent();
                // An error keeps only the platform name and authFailed; no profile data is
                // attached.
                event.platformName = platform.getName();
                event.authFailed = true;
                EventBus.getInstance().post(event);
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        target.showUser(null);
    }

    @Override
    public void loginByThirdParty(final String type, String openId, String unionId, String nickname, String avatar,
                                  String gender, boolean autoLogin) {
        // Each argument goes under its own key, with null values put in as they are; the answer
        // arrives asynchronously through the callback.
        Map<String, String> body = new HashMap<>();
        body.put("type", type);
        body.put("openId", openId);
        body.put("unionId", unionId);
        body.put("nickname", nickname);
        body.put("avatar", avatar);
        body.put("gender", gender);
        RestClient.create(AccountService.class).loginByThirdParty(body, new Callback<LoginReturnBean>() {
            @Override
            public void success(LoginReturnBean bean, Response response) {
                // The session is saved under the login type before the event is posted, so
                // listeners reacting to loginSuccess already find it stored.
                LoginModelImpl.saveSession(bean, type);
                ThirdPartyLoginEvent event = new ThirdPartyLoginEvent();
                event.loginSuccess = true;
                event.chatId = bean.getChatId();
                event.encodedPassword = bean.getChatPassword();
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request posts only the RetrofitError; loginSuccess stays false.
                ThirdPartyLoginEvent event = new ThirdPartyLoginEvent();
                event.error = error;
                EventBus.getInstance().post(event);
            }
        });
    }

    @Override
    public void fetchUserInfo(String userId) {
        // Repeats authorization on the remembered platform, which posts a fresh authorize event.
        if (platformName != null) {
            authorize(platformName, null);
        }
    }
}
