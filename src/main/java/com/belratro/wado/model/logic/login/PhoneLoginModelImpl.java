package com.belratro.wado.model.logic.login;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.LoginResultEvent;
import com.belratro.wado.model.models.LoginReturnBean;
import com.belratro.wado.model.repository.login.LoginModelImpl;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.AccountService;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhoneLoginModelImpl implements PhoneLoginModel {

    @Override
    public void login(String phone, String password, final String tag) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("password", password);
        RestClient.create(AccountService.class).login(body, new Callback<LoginReturnBean>() {
            @Override
            public void success(LoginReturnBean bean, Response response) {
                LoginResultEvent event = new LoginResultEvent(tag);
                event.loginData = bean;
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
    public void saveLoginReturn(LoginReturnBean bean, String loginType, boolean autoLogin, String tag) {
        LoginModelImpl.saveSession(bean, loginType);
        LoginResultEvent event = new LoginResultEvent(tag);
        event.chatId = bean.getChatId();
        event.encodedPassword = bean.getChatPassword();
        EventBus.getInstance().post(event);
    }
}
