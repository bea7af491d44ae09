/*
 * First registration screen: it collects a phone number, a verification code and a password, and
 * hands them to a RegisterPresenter built with this fragment as its RegisterView. initViews calls
 * showWaitingView, which wires the click and ripple listeners and creates the presenter. The
 * get-code ripple calls presenter.sendCode, and onCodeSent runs a 60 second countdown on the
 * get-code button. The next-step ripple calls presenter.register, and onRegistered replaces this
 * screen with RegisterSetUserInfoFragment, passing the three values in its arguments. popupWindow
 * is shared between showAgreementPopup, which creates it, and onClick, which dismisses it.
 * onDestroyView tears down the presenter and the timer.
 */
package com.belratro.wado.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.presenter.login.RegisterContract;
import com.belratro.wado.presenter.login.RegisterPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.login.RegisterView;
import com.wadoufdg.rthtjhc.R;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, RegisterView {

    private static final String TAG = RegisterFragment.class.getSimpleName();
    /**
     * Set only by onCodeSent. onDestroyView cancels it so ticks stop after the views are gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * These fields are filled by RegisterFragment$$ViewBinder through direct assignment, which is
     * why they have no private modifier.
     */
    @BindView(R.id.register_get_code) Button mGetCode;
    @BindView(R.id.register_back) ImageButton mBack;
    @BindView(R.id.register_clear_input) ImageButton mClearPhoneNumInput;
    @BindView(R.id.register_input_phone_num) EditText mInputPhoneNum;
    @BindView(R.id.register_input_code) EditText mInputCode;
    @BindView(R.id.user_agreement_button) TextView mAgreementText;
    @BindView(R.id.register_input_password) EditText mInputPassword;
    @BindView(R.id.login_register_agree_prompt) LinearLayout mAgreePrompt;
    @BindView(R.id.close_register_fragment) ImageButton mCloseFragment;
    @BindView(R.id.register_next_step_ripple) RippleView mNextStepRipple;
    @BindView(R.id.register_get_code_ripple) RippleView mGetCodeRipple;
    @BindView(R.id.user_agreement_button_ripple) RippleView mAgreementTextRipple;
    @BindView(R.id.register_snackbar_view) CoordinatorLayout mSnackbarView;
    /**
     * This is null until showAgreementPopup runs. The popup_background and confirm cases in
     * onClick dereference it, and only views inside the popup reach those cases.
     */
    private PopupWindow popupWindow;
    /**
     * Created in showWaitingView. It must exist before any ripple fires, because every ripple
     * handler calls it without a null check.
     */
    RegisterContract presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews() {
        showWaitingView();
    }

    private void showWaitingView() {
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it. The flags
        // are combined with a bitwise OR.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mAgreementText.getPaint().setAntiAlias(true);
        mGetCode.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mAgreePrompt.setOnClickListener(this);
        mClearPhoneNumInput.setOnClickListener(this);
        mCloseFragment.setOnClickListener(this);
        // The phone field gets the initial focus, even though the keyboard state above is hidden.
        mInputPhoneNum.requestFocus();
        presenter = new RegisterPresenter(this);

        mNextStepRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Each handler returns early when ClickUtils.isFastClick reports true for the view
                // id, so a quick double tap sends only one request.
                if (ClickUtils.isFastClick(rippleView.getId())) {
                    return;
                }
                // The raw text of all three fields is passed unchanged. This method does no
                // trimming or validation.
                String phoneNum = mInputPhoneNum.getText().toString();
                String password = mInputPassword.getText().toString();
                String code = mInputCode.getText().toString();
                presenter.register(phoneNum, password, code);
            }

        });

        mGetCodeRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (ClickUtils.isFastClick(rippleView.getId())) {
                    return;
                }
                // The "register" argument tells sendCode the purpose of the code. The entered
                // phone number is sent as typed.
                presenter.sendCode(mInputPhoneNum.getText().toString(), "register");
                // Logs a click event with a fixed place label for this button.
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "注册_手机号");
            }
        });

        mAgreementTextRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (ClickUtils.isFastClick(rippleView.getId())) {
                    return;
                }
                showAgreementPopup();
            }
        });
    }


    @Override
    public void showLoading() {
        showDefaultWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void showError(String error) {
        MessageToast.show(mSnackbarView, error);
    }

    @Override
    public void onDataReset() {
    }

    @Override
    public void showToast(String msg) {
        MessageToast.show(mSnackbarView, msg);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public boolean isActive() {
        // This is true only while the fragment is attached and visible. A hidden or detached
        // fragment reports false.
        return getActivity() != null && isVisible();
    }


    @Override
    public void onCodeSent() {
        // The total is 60 × 1000 = 60000 ms with a tick every 1000 ms. A second code sent before
        // the timer finishes replaces the field, but the earlier timer is not cancelled.
        int TIME = 60 * 1000;
        countDownTimer = new CountDownTimer(TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds. For example, 59400 ms left shows "59", and
                // 999 ms shows "0".
                String str = String.valueOf(millisUntilFinished / 1000);

                // The null check covers a tick that arrives after the bound views are cleared.
                if (mGetCode != null) {
                    mGetCode.setEnabled(false);
                    mGetCode.setText(str);
                    mGetCode.setBackgroundResource(R.drawable.btn_topic_launch_disable_shape);
                }
            }

            @Override
            public void onFinish() {
                // When the timer finishes, the button label and background are restored and the
                // button is enabled again.
                if (mGetCode != null) {
                    mGetCode.setText(getString(R.string.get_check_code));
                    mGetCode.setEnabled(true);
                    mGetCode.setBackgroundResource(R.drawable.btn_topic_launch_normal_shape);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View view) {
        // The same fast-click guard used by the ripples applies here, keyed by the clicked view's
        // id.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            // The back button and the close button act the same way: hide the keyboard, then pop
            // the back stack.
            case R.id.register_back:
                hideSoftInput();
                goBack();
                break;
            case R.id.register_clear_input:
                // Only the phone field is cleared. The code and password fields keep their text.
                mInputPhoneNum.setText("");
                break;
            case R.id.close_register_fragment:
                hideSoftInput();
                goBack();
                break;
            case R.id.popup_background:
                popupWindow.dismiss();
                break;
            // The confirm case has no break and falls into default, which does nothing more.
            case R.id.confirm:
                popupWindow.dismiss();
            default:
                break;
        }
    }

    final void showAgreementPopup() {
        // The layout is inflated with a null parent because a PopupWindow, not a view group, hosts
        // it.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.popup_user_agreement, null);
        // The popup covers the whole screen. Passing true makes it focusable, so it receives
        // touches and the back key before the fragment does.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        RelativeLayout backGround = (RelativeLayout) v.findViewById(R.id.popup_background);
        Button confirm = (Button) v.findViewById(R.id.confirm);
        WebView webView = (WebView) v.findViewById(R.id.user_agreement);

        // The agreement page is loaded from the app's bundled assets, not from the network.
        webView.loadUrl("file:///android_asset/registration_agreement.html");

        // The background and confirm clicks both go to this fragment's onClick, where both dismiss
        // the popup.
        backGround.setOnClickListener(this);
        confirm.setOnClickListener(this);
        popupWindow.setAnimationStyle(R.style.popup_fade_in_fade_out_anim_style);
        // rootView, inherited from BaseFragment, supplies the window token. The popup is centred
        // with no offset.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * The keys "phoneNum", "password" and "code" must match what RegisterSetUserInfoFragment reads
     * back from its arguments.
     */
    @Override public void onRegistered(String phoneNum, String password, String code) {
        Bundle bundle = new Bundle();
        RegisterSetUserInfoFragment fragment = new RegisterSetUserInfoFragment();
        // "fromFragment" is set to 2 for this screen. Nothing in the receiving fragment reads this
        // key.
        bundle.putInt("fromFragment", 2);
        bundle.putString("phoneNum", phoneNum);
        bundle.putString("password", password);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        FragmentNavigator.replace(
                getFragmentManager(),
                R.id.fragment_container,
                fragment,
                this,
                null,
                0
        );
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed here, tied to the view's lifetime. The matching screen that
        // follows does this in onDestroy instead.
        if (presenter != null) {
            presenter.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void hideSoftInput() {
        // Any exception is swallowed, for example when getActivity() returns null after
        // detachment.
        try {
            InputMethodManager im = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im.isActive()) {
                im.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * An exception from popBackStack is swallowed, such as the IllegalStateException thrown after
     * the state is saved, so the tap simply does nothing.
     */
    private void goBack() {
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
        }
    }
}
