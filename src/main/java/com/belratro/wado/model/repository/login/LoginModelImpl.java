/*
 * Sends a phone-and-password login to the account service and reports the outcome asynchronously
 * as a LoginResultEvent on the shared EventBus, tagged with the caller's tag. login itself stores
 * nothing. A caller holding a successful LoginReturnBean then calls cacheLoginResult, which
 * records it as the session through saveSession and only afterwards posts a ResetResultEvent with
 * loginSuccess set.
 */
package com.belratro.wado.model.repository.login;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.LoginResultEvent;
import com.belratro.wado.common.Bus.data.login.ResetResultEvent;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.LoginReturnBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.AccountService;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginModelImpl implements LoginModel {

    /**
     * Keeps a login as the current session: the token, the chat account, the phone and the
     * user.
     */
    public static void saveSession(LoginReturnBean bean, String loginType) {
        CacheStore.save(bean.getToken(), "token", -1L);
        CacheStore.save(bean.getChatId(), "chat_id", -1L);
        // Without user info, the phone and profile entries are not written by this call, yet
        // setUser below still receives the null user info.
        if (bean.getUserInfo() != null) {
            CacheStore.save(bean.getUserInfo().getPhoneNum(), "phone_number", -1L);
            CacheStore.save(bean.getUserInfo(), "bean_personal_info", -1L);
        }
        AccountManager.setUser(bean.getUserInfo());
        // cacheLoginResult always passes "phone" here.
        AccountManager.loginType = loginType;
    }

    @Override
    public void login(String account, String password, final String tag) {
        // The endpoint reads the keys "phone" and "password", so account must be a phone number.
        Map<String, String> body = new HashMap<>();
        body.put("phone", account);
        body.put("password", password);
        RestClient.create(AccountService.class).login(body, new Callback<LoginReturnBean>() {
            @Override
            public void success(LoginReturnBean bean, Response response) {
                // Each event carries the tag, plus data on success or error on failure, so a
                // subscriber can match the answer to its own request.
                LoginResultEvent event = new LoginResultEvent(tag);
                event.data = bean;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                LoginResultEvent event = new LoginResultEvent(tag);
                event.error = error;
                EventBus.getInstance().post(event);
            }
        });
    }

    @Override
    public void cacheLoginResult(LoginReturnBean data, String account, boolean autoLogin, String tag) {
        // The session is saved before the event is posted, so subscribers reacting to it already
        // find the token and user set.
        saveSession(data, "phone");
        ResetResultEvent event = new ResetResultEvent();
        event.loginSuccess = true;
        event.account = account;
        EventBus.getInstance().post(event);
    }
}
