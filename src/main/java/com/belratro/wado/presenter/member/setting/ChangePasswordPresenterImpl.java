/*
 * Checks both passwords locally, then sends the user id with the old and new passwords to
 * changePassword. Progress shows only once the request is sent, and either callback hides it. The
 * callbacks do nothing after destroy or while the view is inactive.
 */
package com.belratro.wado.presenter.member.setting;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;
import com.belratro.wado.view.member.setting.ChangePasswordView;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePasswordPresenterImpl implements ChangePasswordPresenter {

    private ChangePasswordView view;

    public ChangePasswordPresenterImpl(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void changePassword(long userInfoId, String oldPassword, String newPassword) {
        // Null and empty are treated the same. If either field is missing, the method stops here
        // with no request and no progress shown.
        if (oldPassword == null || oldPassword.isEmpty() || newPassword == null || newPassword.isEmpty()) {
            view.onEmpty();
            view.showSnackbar(WadoApplication.getInstance().getString(R.string.sys_setting_change_password_empty));
            return;
        }
        view.showProgress();
        Map<String, String> body = new HashMap<>();
        // The body holds only strings, so the id is converted; 42 becomes "42".
        body.put("userInfoId", String.valueOf(userInfoId));
        body.put("oldPassword", oldPassword);
        body.put("newPassword", newPassword);
        RestClient.create(MemberService.class).changePassword(body, new Callback<Response>() {
            @Override
            public void success(Response response, Response raw) {
                if (view != null && view.isActive()) {
                    view.hideProgress();
                    view.showToast(WadoApplication.getInstance().getString(R.string.sys_setting_change_password_success));
                    // Runs only on success, after the toast.
                    view.initWindowParams();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null && view.isActive()) {
                    view.hideProgress();
                    // On failure the inputs are cleared before the error message shows.
                    view.clearPasswordInput();
                    view.showSnackbar(error.getMessage());
                }
            }
        });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
