/*
 * Runs phone login and handles login results. login validates the phone number and then the
 * password before calling the model, and onLoginSuccess passes a returned LoginReturnBean to the
 * model to be saved. Both model calls carry TAG. The answer arrives as a LoginResultEvent on
 * either the main bus or the account bus, since the presenter registers on both, and events with
 * another tag are ignored. A result that carries both chatId and encodedPassword starts the main
 * activity.
 */
package com.belratro.wado.presenter.login;

import android.content.Intent;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.LoginResultEvent;
import com.belratro.wado.common.utils.InputValidator;
import com.belratro.wado.model.logic.login.PhoneLoginModel;
import com.belratro.wado.model.logic.login.PhoneLoginModelImpl;
import com.belratro.wado.model.models.LoginReturnBean;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.login.LoginActivity;
import com.belratro.wado.view.login.LoginView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

public class LoginPresenter implements LoginContract {
    private static final String TAG = LoginPresenter.class.getSimpleName();
    private LoginView view;
    private PhoneLoginModel model;

    public LoginPresenter(LoginView loginView) {
        attach(loginView);
        model = new PhoneLoginModelImpl();
    }

    @Override
    public void destroy() {
        view = null;
        EventBus.getInstance().unregister(this);
        // Both buses must be unregistered, mirroring attach, because the registration on each bus
        // is separate.
        EventBus.getAccountBus().unregister(this);
    }

    public void attach(LoginView loginView) {
        view = loginView;
        EventBus.getInstance().register(this);
        EventBus.getAccountBus().register(this);
    }

    @Override
    public void onLoginSuccess(LoginReturnBean bean, String loginType, boolean autoLogin) {
        view.showLoading();
        model.saveLoginReturn(bean, loginType, autoLogin, TAG);
    }

    @Override
    public void login(String phone, String password) {
        // The phone number is checked before the password, so only the first failing field is
        // reported.
        if (!InputValidator.isPhoneNumber(phone)) {
            view.showError(WadoApplication.getInstance().getString(R.string.input_correct_phone_num));
        } else if (!InputValidator.isPassword(password)) {
            view.showError(WadoApplication.getInstance().getString(R.string.enter_password));
        } else {
            view.showLoading();
            model.login(phone, password, TAG);
        }
    }

    public void startMainActivity(String chatId, String encodedPassword) {
        Intent intent = new Intent(WadoApplication.appContext, BaseActivity.MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the else branch below starts the activity
        // from the application context rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chatId", chatId);
        intent.putExtra("encodedPassword", encodedPassword);
        intent.putExtra("deleteAlias", true);
        intent.putExtra("mode", "login");
        // When the login activity instance exists, its launch extras are copied onto the intent
        // and replace any extra with the same key set above. The login screen is then finished
        // after the main activity has been started.
        if (LoginActivity.getInstance() != null) {
            if (LoginActivity.getInstance().getIntent().getExtras() != null) {
                intent.putExtras(LoginActivity.getInstance().getIntent().getExtras());
            }
            LoginActivity.getInstance().startActivity(intent);
            LoginActivity.getInstance().finish();
        } else {
            // When there is no login activity, these five extras are set to fixed values, and any
            // main activity recorded in AccountManager is finished before the new one is started.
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
    public void getLoginBaseData(LoginResultEvent event) {
        // The tag check keeps results from requests made under another tag away from this view,
        // because the same event type travels on shared buses.
        if (view != null && event != null && view.isActive() && event.tag.equals(TAG)) {
            view.hideLoading();
            if (event.error != null) {
                // The not-bound case is recognised by comparing the message with the
                // third_party_no_bond resource text. It sets a global flag and opens phone
                // binding, and the toast below is still shown.
                if (event.error.getMessage().equals(view.getContext().getString(R.string.third_party_no_bond))) {
                    AccountManager.thirdPartyNotBound = true;
                    view.showBindPhone();
                }
                view.showToast(event.error.getMessage());
            } else {
                if (event.data != null) {
                    view.onLoginSuccess(event.data);
                }
                // The answer and the credentials are handled independently. The main activity
                // starts only when both chatId and encodedPassword are present.
                if (event.chatId != null && event.encodedPassword != null) {
                    startMainActivity(event.chatId, event.encodedPassword);
                }
            }
        }
    }
}
