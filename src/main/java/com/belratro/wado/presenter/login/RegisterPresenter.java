/*
 * Validates and submits the registration form and requests for a verification code. sendCode and
 * register check their input with InputValidator and show a toast for the first failing field;
 * otherwise they call the model. The answer to both requests arrives as a RegisterResultEvent on
 * the event bus, and its flags decide whether the code-sent and registered callbacks fire. destroy
 * drops the view and unregisters.
 */
package com.belratro.wado.presenter.login;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.RegisterResultEvent;
import com.belratro.wado.common.utils.InputValidator;
import com.belratro.wado.model.logic.login.RegisterModel;
import com.belratro.wado.model.logic.login.RegisterModelImpl;
import com.belratro.wado.view.login.RegisterView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

public class RegisterPresenter implements RegisterContract {
    private static final String TAG = RegisterPresenter.class.getSimpleName();
    private RegisterView view;
    private RegisterModel model;

    public RegisterPresenter(RegisterView registerView) {
        attach(registerView);
        model = new RegisterModelImpl();
    }

    @Override
    public void destroy() {
        view = null;
        EventBus.getInstance().unregister(this);
    }

    public void attach(RegisterView registerView) {
        view = registerView;
        EventBus.getInstance().register(this);
    }

    @Override
    public void sendCode(String phone, String purpose) {
        if (InputValidator.isPhoneNumber(phone)) {
            model.requestVerifyCode(phone, purpose);
        } else {
            view.showToast(view.getContext().getString(R.string.input_correct_phone_num));
        }
    }

    @Override
    public void register(String phone, String password, String code) {
        // Fields are checked in the order phone, code, password, which differs from the argument
        // order, and only the first failure is shown.
        if (!InputValidator.isPhoneNumber(phone)) {
            view.showToast(view.getContext().getString(R.string.input_correct_phone_num));
        } else if (!InputValidator.isVerifyCode(code)) {
            view.showToast(view.getContext().getString(R.string.input_correct_code));
        } else if (!InputValidator.isPassword(password)) {
            view.showToast(view.getContext().getString(R.string.enter_password));
        } else {
            model.register(phone, code, password);
        }
    }

    @Subscribe
    public void getRegisterResult(RegisterResultEvent event) {
        if (view != null && view.isActive()) {
            if (event.error != null) {
                // A missing-parameter error, matched by exact text against the lack_of_params
                // resource, is shown as an invalid-code prompt; all other errors go to showError.
                if (event.error.getMessage().equals(
                        WadoApplication.getInstance().getResources().getString(R.string.lack_of_params))) {
                    view.showToast(view.getContext().getString(R.string.input_correct_code));
                } else {
                    view.showError(event.error.getMessage());
                }
            } else {
                // codeSent and registered are independent flags, so a single event can trigger
                // both callbacks.
                if (event.codeSent) {
                    view.showToast(view.getContext().getString(R.string.get_code_success));
                    view.onCodeSent();
                }
                // onRegistered fires only when all three values are present, and the view receives
                // the values from the event, not the arguments that were passed to register.
                if (event.registered && event.phoneNumber != null && event.password != null
                        && event.verifyCode != null) {
                    view.onRegistered(event.phoneNumber, event.password, event.verifyCode);
                }
            }
        }
    }
}
