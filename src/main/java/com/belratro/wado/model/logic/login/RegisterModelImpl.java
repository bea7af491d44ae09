/*
 * Runs the registration steps against the account service, and posts each answer or error on the
 * event bus. Requesting and checking a code post a RegisterResultEvent. Creating the account
 * stores its token, marks the user as just registered and due for recommended users, and posts a
 * LoginResultEvent. Uploading the avatar posts a ResetResultEvent. The phone and password given
 * when the account is created are kept in fields and handed back after the avatar upload. So the
 * same instance must create the account before submitUserInfo, or account and password come back
 * null.
 */
package com.belratro.wado.model.logic.login;

import android.graphics.Bitmap;
import android.util.Base64;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.LoginResultEvent;
import com.belratro.wado.common.Bus.data.login.RegisterResultEvent;
import com.belratro.wado.common.Bus.data.login.ResetResultEvent;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.LoginReturnBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.AccountService;
import com.belratro.wado.presenter.login.LoginPresenter2;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterModelImpl implements RegisterModel {

    /**
     * Set only by the five-argument register.
     */
    private String account;

    private String password;

    /**
     * Arguments alternate key, value. For example, body("phone", p, "purpose", x) gives two
     * entries. An odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated
     * key keeps its later value.
     */
    private static Map<String, String> body(String... pairs) {
        Map<String, String> body = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        return body;
    }

    /**
     * Shared by the first two steps. The event carries only the error, so codeSent and registered
     * stay false.
     */
    private static void postError(RetrofitError error) {
        RegisterResultEvent event = new RegisterResultEvent();
        event.error = error;
        EventBus.getInstance().post(event);
    }

    @Override
    public void requestVerifyCode(String phone, String purpose) {
        // A service is created for each call through RestClient.create.
        RestClient.create(AccountService.class).sendCode(body("phone", phone, "purpose", purpose),
                new Callback<Response>() {
                    @Override
                    public void success(Response response, Response raw) {
                        RegisterResultEvent event = new RegisterResultEvent();
                        event.codeSent = true;
                        EventBus.getInstance().post(event);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        postError(error);
                    }
                });
    }

    @Override
    public void register(final String phone, final String code, final String password) {
        // The purpose is fixed to "register". On success the event carries phone, password and
        // code, so a listener can pass them on to the five-argument register.
        RestClient.create(AccountService.class).verifyCode(body("phone", phone, "code", code, "purpose", "register"),
                new Callback<Response>() {
                    @Override
                    public void success(Response response, Response raw) {
                        RegisterResultEvent event = new RegisterResultEvent();
                        event.registered = true;
                        event.phoneNumber = phone;
                        event.password = password;
                        event.verifyCode = code;
                        EventBus.getInstance().post(event);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        postError(error);
                    }
                });
    }

    @Override
    public void register(String phone, String password, String code, String nickName, String sex) {
        // Stored before the call, so that submitUserInfo can return them later.
        account = phone;
        this.password = password;
        // Both success and failure events carry LoginPresenter2's simple class name as their tag.
        final String tag = LoginPresenter2.class.getSimpleName();
        RestClient.create(AccountService.class).register(
                body("phone", phone, "password", password, "code", code, "userName", nickName, "gender", sex),
                new Callback<LoginReturnBean>() {
                    @Override
                    public void success(LoginReturnBean bean, Response response) {
                        // The new account's session, which the avatar upload that follows needs.
                        CacheStore.save(bean.getToken(), "token", -1L);
                        // Both flags are keyed by this user id and are read later through
                        // getIsJustRegistered and isFirstRecommendVip.
                        long userInfoId = bean.getUserInfo().getUserInfoId();
                        WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).setJustRegistered(true, userInfoId);
                        WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).setIsFirstRecommendVip(true, userInfoId);
                        LoginResultEvent event = new LoginResultEvent(tag);
                        event.data = bean;
                        event.chatId = bean.getChatId();
                        event.encodedPassword = bean.getChatPassword();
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
    public void submitUserInfo(UserBean user, Bitmap avatar) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 90 on the 0 to 100 scale. NO_WRAP gives Base64 without line breaks, sent
        // under the "avatar" key.
        avatar.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        RestClient.create(AccountService.class).uploadAvatar(user.getUserInfoId(),
                body("avatar", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)),
                new Callback<UserBean>() {
                    @Override
                    public void success(UserBean bean, Response response) {
                        // The account and password come from the earlier account creation, not
                        // from this answer.
                        ResetResultEvent event = new ResetResultEvent();
                        event.infoSubmitted = true;
                        event.account = account;
                        event.password = password;
                        EventBus.getInstance().post(event);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the event carries only the error, so infoSubmitted stays
                        // false.
                        ResetResultEvent event = new ResetResultEvent();
                        event.error = error;
                        EventBus.getInstance().post(event);
                    }
                });
    }
}
