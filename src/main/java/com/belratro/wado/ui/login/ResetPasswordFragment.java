/*
 * Runs the password reset screen: the user enters a phone number, asks for a verification code,
 * then submits that code with a new password. initViews creates the presenter and wires the click
 * and ripple listeners; the presenter then reports back through the ResetPasswordView methods to
 * show progress, errors, start the code countdown or close the screen. Every tap passes through
 * ClickUtils.isFastClick so rapid repeats are dropped. onDestroyView detaches the presenter and
 * cancels the countdown so neither keeps working against released views.
 */
package com.belratro.wado.ui.login;

import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.presenter.login.ResetPasswordContract;
import com.belratro.wado.presenter.login.ResetPasswordPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.login.ResetPasswordView;
import com.belratro.wado.R;

/**
 * Reset password fragment
 */
public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener, ResetPasswordView {

    /**
     * Created in initPresenter with this fragment as its view; it stays null until initViews runs,
     * hence the null check in onDestroyView.
     */
    ResetPasswordContract presenter;

    @BindView(R.id.reset_input_phone_num) EditText mInputPhone;

    @BindView(R.id.reset_input_code) EditText mInputCode;

    @BindView(R.id.reset_input_password) EditText mInputPassword;

    @BindView(R.id.reset_get_code) Button mGetCode;

    @BindView(R.id.reset_get_code_ripple) RippleView mGetCodeRipple;

    @BindView(R.id.reset_password_confirm_ripple) RippleView mConfirmRipple;

    @BindView(R.id.reset_password_back) ImageButton mBack;

    @BindView(R.id.reset_clear_input) ImageButton mClearInputNum;

    @BindView(R.id.reset_pwd_snackbar_view) CoordinatorLayout mSnackbarView;

    /**
     * Held so onDestroyView can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    private void initPresenter() {

        presenter = new ResetPasswordPresenter(this);
    }

    private void setListeners() {

        mBack.setOnClickListener(this);
        mClearInputNum.setOnClickListener(this);
        // The phone field is read when the ripple animation completes, not at the moment of the
        // tap, and is passed on exactly as typed.
        mGetCodeRipple.setOnRippleCompleteListener((rippleView) -> {
            if (!ClickUtils.isFastClick(rippleView.getId())) {
                String phoneNum = mInputPhone.getText().toString();
                // "psswdReset" marks the verification code as one for resetting the password
                presenter.requestCode(phoneNum, "psswdReset");
            }
        });
        mConfirmRipple.setOnRippleCompleteListener((rippleView) -> {
            if (!ClickUtils.isFastClick(rippleView.getId())) {
                String phoneNum = mInputPhone.getText().toString();
                String code = mInputCode.getText().toString();
                String password = mInputPassword.getText().toString();
                // The argument order is phone, password, code, which differs from the on-screen
                // order of code before password.
                presenter.resetPassword(phoneNum, password, code);
            }
        });
    }

    @Override
    public void showProgress() {

        showDefaultWaiting();
    }

    @Override
    public void hideProgress() {

        hideWaiting();
    }

    @Override
    public boolean isActive() {

        // False once the fragment is detached from its activity, so callers can tell whether this
        // view may still be updated.
        return (getActivity() != null && isAdded());
    }

    @Override
    public void onVerifyDone() {

    }

    @Override
    public void onCodeSent() {

        // Locks the "get code" button for 60 seconds, showing the seconds left
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 59500 ms left shows 59, and the first tick, close to
                // 60000 ms, shows 60 or 59 depending on timing.
                String time = String.valueOf(millisUntilFinished / 1000);
                // The button field may already be null if the view was unbound, so each timer
                // callback checks it before touching it.
                if (mGetCode != null) {
                    mGetCode.setEnabled(false);
                    mGetCode.setText(time);
                    mGetCode.setBackgroundResource(R.drawable.btn_topic_launch_disable_shape);
                }
            }

            @Override
            public void onFinish() {
                if (mGetCode != null) {
                    // Restores the label, enabled state and normal background so a new code can be
                    // requested.
                    mGetCode.setText(getString(R.string.get_check_code));
                    mGetCode.setEnabled(true);
                    mGetCode.setBackgroundResource(R.drawable.btn_topic_launch_normal_shape);
                }
            }
        }.start();
    }

    @Override
    public void onPasswordReset() {

        // Returns to the previous screen once the reset succeeds.
        getFragmentManager().popBackStack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    public void showError(String errorMessage) {

        MessageToast.show(mSnackbarView, errorMessage);
    }

    @Override
    protected void initViews() {

        initPresenter();
        setListeners();
    }

    @Override
    public void showToast(String message) {

        MessageToast.show(mSnackbarView, message);
    }


    @Override
    public void onClick(View v) {

        if (!ClickUtils.isFastClick(v.getId())) {
            switch (v.getId()) {
                // Back closes this screen by popping the back stack, the same way a successful
                // reset does.
                case R.id.reset_password_back:
                    getFragmentManager().popBackStack();
                    break;
                case R.id.reset_clear_input:
                    // Only the phone field has a clear button; the code and password inputs are
                    // left as they are.
                    mInputPhone.setText("");
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {

        // Cancelling the timer keeps onTick and onFinish from running against a destroyed view.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
