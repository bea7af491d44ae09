/*
 * Hands a phone login to LoginModelImpl. Once a login is accepted, it saves the session and posts
 * a LoginResultEvent with the caller's tag and the chat account's id and password.
 */
package com.belratro.wado.model.logic.login;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.LoginResultEvent;
import com.belratro.wado.model.models.LoginReturnBean;
import com.belratro.wado.model.repository.login.LoginModelImpl;

public class PhoneLoginModelImpl implements PhoneLoginModel {

    @Override
    public void login(String phone, String password, String tag) {
        new LoginModelImpl().login(phone, password, tag);
    }

    @Override
    public void saveLoginReturn(LoginReturnBean bean, String loginType, boolean autoLogin, String tag) {
        // The session is stored before the event is posted.
        LoginModelImpl.saveSession(bean, loginType);
        LoginResultEvent event = new LoginResultEvent(tag);
        event.chatId = bean.getChatId();
        event.encodedPassword = bean.getChatPassword();
        EventBus.getInstance().post(event);
    }
}
