/*
 * Sends the two steps of a password reset, asking for an SMS code and then submitting phone, new
 * password and code, and reports each step as a ResetCodeEvent on the EventBus. Both steps share
 * the callback from poster, whose flag records which step it serves. On failure this code sets
 * neither flag, only the error, so the event alone does not tell which step failed.
 */
package com.belratro.wado.model.repository.login;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.ResetCodeEvent;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.AccountService;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResetPasswordModelImpl implements ResetPasswordModel {

    /**
     * Posts ResetCodeEvent with codeSent or passwordReset on success, or with the error.
     */
    private static Callback<Response> poster(final boolean codeSent) {
        return new Callback<Response>() {
            @Override
            public void success(Response response, Response raw) {
                ResetCodeEvent event = new ResetCodeEvent();
                event.codeSent = codeSent;
                // A success sets exactly one flag: poster(false) gives codeSent false and
                // passwordReset true.
                event.passwordReset = !codeSent;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                ResetCodeEvent event = new ResetCodeEvent();
                event.error = error;
                EventBus.getInstance().post(event);
            }
        };
    }

    @Override
    public void requestCode(String phoneNum, String smsEventStamp) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phoneNum);
        // The caller's stamp becomes the purpose, and resetPassword accepts only a code requested
        // with the purpose "psswdReset".
        body.put("purpose", smsEventStamp);
        RestClient.create(AccountService.class).sendCode(body, poster(true));
    }

    @Override
    public void resetPassword(String phoneNum, String password, String code) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phoneNum);
        body.put("password", password);
        body.put("code", code);
        RestClient.create(AccountService.class).resetPassword(body, poster(false));
    }
}
