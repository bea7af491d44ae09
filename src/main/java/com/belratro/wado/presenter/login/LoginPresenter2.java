/*
 * Runs a two-step sign-up from the login screen. register checks the avatar and profile fields,
 * remembers the account and password and asks the register model to create the account. A
 * LoginResultEvent tagged with this class's simple name then either caches a plain login result
 * or, when it carries both chatId and encodedPassword, submits the profile with the held avatar. A
 * ResetResultEvent can start a login and, on loginSuccess, opens the main activity. Results arrive
 * over the shared EventBus, so attach must run before any request, and destroy drops the view and
 * unregisters.
 */
package com.belratro.wado.presenter.login;

import android.content.Intent;
import android.graphics.Bitmap;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.login.LoginResultEvent;
import com.belratro.wado.common.Bus.data.login.ResetResultEvent;
import com.belratro.wado.common.utils.ResourceUtils;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.repository.login.LoginModel;
import com.belratro.wado.model.repository.login.LoginModelImpl;
import com.belratro.wado.model.logic.login.RegisterModel;
import com.belratro.wado.model.logic.login.RegisterModelImpl;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.login.LoginActivity;
import com.belratro.wado.view.login.LoginView2;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

public class LoginPresenter2 implements LoginContract2 {

    private static final String logTag = LoginPresenter2.class.getSimpleName();

    private LoginView2 view;
    private RegisterModel registerModel;
    private LoginModel loginModel;
    /**
     * Set by register only after validation passes, and later used as the account under which a
     * plain login result is cached.
     */
    private String account;
    private String chatId;
    /**
     * Holds the password given to register until a LoginResultEvent carrying both ids replaces it
     * with the event's value, which is then passed to the main activity.
     */
    private String encodedPassword;
    /**
     * Avatar kept from register for the second step, the profile submission.
     */
    private Bitmap avatar;

    /**
     * attach registers with the EventBus, so results can reach this presenter from construction
     * on; the models are created after it.
     */
    public LoginPresenter2(LoginView2 view){
        attach(view);
        registerModel = new RegisterModelImpl();
        loginModel = new LoginModelImpl();
    }

    /**
     * 进入主界面
     */
    private void startMainActivity(String chatId,String encodedPassword){
        Intent intent = new Intent(view.getContext(),BaseActivity.MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the else branch starts the activity from the
        // application context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chatId", chatId);
        intent.putExtra("encodedPassword", encodedPassword);
        intent.putExtra("deleteAlias", true);
        intent.putExtra("mode", "login");
        // When the login screen is alive, its own intent extras are copied over the values set
        // above, so a same-named key such as mode is replaced; that activity starts the main
        // screen and then finishes.
        if(LoginActivity.getInstance() != null){
            if(LoginActivity.getInstance().getIntent().getExtras() != null) {
                intent.putExtras(LoginActivity.getInstance().getIntent().getExtras());
            }
            LoginActivity.getInstance().startActivity(intent);
            LoginActivity.getInstance().finish();
        }else{
            // Without a login screen, neutral defaults fill the notification extras: the string
            // "null" as type, -1 for the three ids and an empty url. Any running main activity is
            // finished before a new one starts.
            intent.putExtra("notifyType", "null");
            intent.putExtra("biuId", (long)(-1));
            intent.putExtra("eventId", (long)(-1));
            intent.putExtra("userInfoId", (long)(-1));
            intent.putExtra("url", "");
            if(AccountManager.mainActivity != null){
                AccountManager.mainActivity.finish();
            }
            WadoApplication.appContext.startActivity(intent);
        }
    }
    @Override
    public void destroy() {
        // With view cleared, both handlers ignore events that still arrive; unregistering stops
        // further delivery.
        this.view = null;
        EventBus.getInstance().unregister(this);
    }

    public void attach(LoginView2 view) {
        this.view = view;
        EventBus.getInstance().register(this);
    }

    public void submitUserInfo(UserBean userBean, Bitmap bitmap) {
        view.showProgress();
        registerModel.submitUserInfo(userBean,bitmap);
    }

    @Override
    public void register(String userName, String password, String email, String nickName, int sex, String avatarPath,final Bitmap bitmap) {
        // The avatar is checked first, so without an avatar path and bitmap no other field is
        // validated. nickName must not be null, since equals is called on it.
        if(avatarPath != null && bitmap != null){
            if(nickName.equals("")){
                view.showToast(view.getContext().getString(R.string.please_input_username_prompt));
            }else if(ResourceUtils.getTextLength(nickName) < 1){
                view.showToast(view.getContext().getString(R.string.input_name_too_short));
            }else if(ResourceUtils.getTextLength(nickName) > 20){
                view.showToast(view.getContext().getString(R.string.input_name_too_long));
            }else if(sex == -1){
                view.showToast(view.getContext().getString(R.string.please_select_gender_prompt));
            }else{
                avatar = bitmap;
                // 保存账号和密码，注册后登录时使用
                account = userName;
                encodedPassword = password;
                view.showProgress();
                registerModel.register(userName, password, email, nickName, Integer.toString(sex));
            }
        }else{
            view.showToast(view.getContext().getString(R.string.please_select_avatar_prompt));
        }
    }

    @Subscribe
    public void getLoginResult(LoginResultEvent event){
        if(view != null) {
            // Events tagged for any other receiver are ignored; event.tag must not be null here.
            if (event != null && view.isActive() && event.tag.equals(getClass().getSimpleName())) {
                // 隐藏进度框
                view.hideProgress();
                if (event.error != null) {
                    view.showToast(event.error.getMessage());
                } else if (event.data != null) {
                    // Neither id set means a plain login result, cached under the account from
                    // register. Both set means the registration reply and starts step two. An
                    // event with only one of them set does nothing.
                    if ((event.chatId == null) && (event.encodedPassword == null)) {
                        loginModel.cacheLoginResult(event.data, account, true, getClass().getSimpleName());
                    } else if ((event.chatId != null) && (event.encodedPassword != null)) {
                        chatId = event.chatId;
                        encodedPassword = event.encodedPassword;
                        // 注册第二步：提交用户信息
                        submitUserInfo(event.data.getUserInfo(), avatar);
                    }
                }
            }
        }
    }

    @Subscribe
    public void getResult(ResetResultEvent event){
        if(view != null) {
            if (event != null && view.isActive()) {
                view.hideProgress();
                if (event.error != null) {
                    view.showToast(event.error.getMessage());
                } else {
                    // infoSubmitted with both credentials starts a login tagged with this class's
                    // name, whose reply comes back through getLoginResult. The two checks are
                    // independent, so one event may do both.
                    if (event.infoSubmitted && (event.password != null) && (event.account != null)) {
                        loginModel.login(event.account, event.password, getClass().getSimpleName());
                    }
                    if (event.loginSuccess) {
                        // chatId and encodedPassword are whatever the earlier LoginResultEvent
                        // left, or null if none carried them.
                        startMainActivity(chatId, encodedPassword);
                    }
                }
            }
        }
    }

}
