/*
 * Validates the phone number, verification code and new password before passing code requests and
 * password resets to the reset-password model, then turns the ResetCodeEvent results into toasts
 * and view callbacks. attach registers with the EventBus; detach unregisters and clears the view,
 * after which results are ignored.
 */
package com.belratro.wado.presenter.login;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.ResetCodeEvent;
import com.belratro.wado.common.utils.InputValidator;
import com.belratro.wado.model.repository.login.ResetPasswordModel;
import com.belratro.wado.model.repository.login.ResetPasswordModelImpl;
import com.belratro.wado.view.login.ResetPasswordView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

public class ResetPasswordPresenter implements ResetPasswordContract {

    private ResetPasswordView view;
    private ResetPasswordModel model;

    public ResetPasswordPresenter(ResetPasswordView view){
        attach(view);
        model = new ResetPasswordModelImpl();
    }

    @Override
    public void detach() {
        this.view = null;
        EventBus.getInstance().unregister(this);
    }

    public void attach(ResetPasswordView view) {
        this.view = view;
        EventBus.getInstance().register(this);
    }

    @Override
    public void requestCode(String phoneNum,String smsEventStamp) {
        if(!InputValidator.isPhoneNumber(phoneNum)){
            view.showToast(view.getContext().getString(R.string.input_correct_phone_num));
        }else {
            model.requestCode(phoneNum,smsEventStamp);
        }
    }

    @Override
    public void resetPassword(String phoneNum, String password, String code) {
        // Checks run in the order phone, code, password, so only the first failure is shown, and
        // progress appears only once all three pass.
        if(!InputValidator.isPhoneNumber(phoneNum)){
            view.showToast(view.getContext().getString(R.string.input_correct_phone_num));
        }else if(!InputValidator.isVerifyCode(code)){
            view.showToast(view.getContext().getString(R.string.input_correct_code));
        }else if(!InputValidator.isPassword(password)){
            view.showToast(view.getContext().getString(R.string.enter_password));
        }else {
            view.showProgress();
            model.resetPassword(phoneNum,password,code);
        }
    }

    @Subscribe
    public void getResetResult(ResetCodeEvent event){
        if(view != null) {
            if (view.isActive()) {
                view.hideProgress();
                if (event.error != null) {
                    // Errors are matched by exact message text against string resources: the
                    // missing-parameters message becomes a wrong-code prompt, the event-not-exist
                    // message an unknown-phone prompt, and any other message goes to showError.
                    // getMessage must not return null here.
                    if(event.error.getMessage().equals(WadoApplication.getInstance().getResources().getString(R.string.lack_of_params))){
                        view.showToast(view.getContext().getString(R.string.input_correct_code));
                    }else if(event.error.getMessage().equals(WadoApplication.getInstance().getString(R.string.event_not_exist))){
                        view.showToast(view.getContext().getString(R.string.login_phone_number_not_existed));
                    }else{
                        view.showError(event.error.getMessage());
                    }
                } else {
                    // passwordReset and codeSent are checked independently, so one event can
                    // trigger both callbacks.
                    if (event.passwordReset) {
                        view.onPasswordReset();
                    }
                    if (event.codeSent) {
                        view.showToast(view.getContext().getString(R.string.get_code_success));
                        view.onCodeSent();
                    }
                }
            }
        }
    }

}
