/*
 * Phone-and-password login screen. initViews sets up the fields, listeners and a LoginPresenter.
 * The login ripple validates input and hands it to the presenter, which reports back through the
 * LoginView callbacks implemented here. phoneNumber is filled on each login tap and read again by
 * showBindPhone, so the next screen gets the number last submitted. The listeners and the
 * presenter are released in onDestroyView.
 */
package com.belratro.wado.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.helper.PasswordTextWatcher;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.InputValidator;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.LoginReturnBean;
import com.belratro.wado.presenter.login.LoginContract;
import com.belratro.wado.presenter.login.LoginPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.login.LoginView;
import com.wadoufdg.rthtjhc.R;

public class LoginFragment extends BaseFragment implements View.OnClickListener,LoginView {

	private static final String TAG = LoginFragment.class.getSimpleName();

	@BindView(R.id.login_ripple)
	RippleView mLogin;
    @BindView(R.id.forget_password_ripple)
    RippleView mForgetPassword;
    @BindView(R.id.login_back)
    ImageButton mBack;
    @BindView(R.id.login_clear_input)
    ImageButton mClearInput;
    @BindView(R.id.login_input_phone_num)
    EditText mInputPhoneNum;
    @BindView(R.id.login_input_password)
    EditText mInputPassword;
    @BindView(R.id.login_snackbar_view)
    CoordinatorLayout mSnackbarView;

	/**
	 * Stays null until initViews runs; onDestroyView checks for that.
	 */
	LoginContract presenter;
    /**
     * Holds the number from the last login tap, with spaces stripped and trimmed; empty until the
     * first tap.
     */
    String phoneNumber = "";

    @SuppressWarnings("deprecation")
    private void showWaitingView() {

    	// The keyboard is requested 300 ms later. The runnable rechecks the activity, root view
    	// and field because the fragment may be gone by then.
    	new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
                if (getActivity() == null || rootView == null || mInputPhoneNum == null) return;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mInputPhoneNum, 0);
			}
		}, 300);

        mBack.setOnClickListener(this);
        mClearInput.setOnClickListener(this);

        if (CacheStore.getPhoneNumber() != null) {
            mInputPhoneNum.setText(CacheStore.getPhoneNumber());
        }
        mInputPassword.addTextChangedListener(new PasswordTextWatcher(true));
        mInputPhoneNum.requestFocus();
        // Puts the caret after any prefilled text, for example at position 7 for a cached
        // seven-character number.
        mInputPhoneNum.setSelection(mInputPhoneNum.getText().toString().length());

        presenter = new LoginPresenter(this);


        mForgetPassword.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Rapid repeat taps on the same view id are ignored, so only one reset screen is
                // pushed.
                if (!ClickUtils.isFastClick(rippleView.getId()))
                    FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, new ResetPasswordFragment(), LoginFragment.this, null, 0);
            }
        });



		mLogin.setOnRippleCompleteListener(new RippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
                // Checks run in order: strip all spaces (for example "123 4567" becomes
                // "1234567"), reject empty, reject a number the validator refuses, reject an empty
                // password, then require a network before calling presenter.login. Each rejection
                // shows a snackbar message and stops.
                if (!ClickUtils.isFastClick(rippleView.getId())){
                    String phoneStr = mInputPhoneNum.getText().toString();
                    phoneNumber = phoneStr.replace(" ", "");
                    if (phoneNumber != null && !phoneNumber.equals("")){
                        phoneNumber = (phoneNumber == null) ? null : phoneNumber.trim();
                        if(InputValidator.isPhoneNumber(phoneNumber)){

                            // Leading and trailing spaces are removed from the password before it
                            // is sent.
                            String password = mInputPassword.getText().toString().trim();
                            if (password == null || password.trim().equals("")) {
                                MessageToast.show(mSnackbarView, getString(R.string.login_password_cannot_be_empty));
                                return;
                            }

                            if (WebUtil.isNetworkAvailable()) {
                                presenter.login(phoneNumber, password);
                            } else {
                                MessageToast.show(mSnackbarView, getString(R.string.not_network));
                            }
                        } else {
                            MessageToast.show(mSnackbarView, getString(R.string.input_correct_phone_num));
                        }
                    }else{
                        MessageToast.show(mSnackbarView, getString(R.string.register_phone_uncorrect));
                    }
                }

			}

		});
	}

	final void hideWaitingView() {
		// Hides the keyboard only when the input method is active. Any exception, such as from a
		// null activity after detach, is swallowed.
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_login;
	}

	@Override
	protected void initViews() {
		showWaitingView();
	}

	@Override
	public Context getContext() {
		// Returns the host activity, which is null once the fragment is detached.
		return getActivity();
	}

	@Override
	public void showToast(String warning) {
		MessageToast.show(mSnackbarView,warning);
	}

	@Override
	public void showError(String error) {
		MessageToast.show(mSnackbarView,error);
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
	public void loginWithWechat() {
		hideWaiting();
	}

	@Override
	public boolean isActive() {
		// False once the fragment is detached or hidden.
		return getActivity() != null && isVisible();
	}

	@Override
	public void onLoginSuccess(LoginReturnBean bean) {
		// Hands the result back to the presenter, tagged as a phone login with false as the third
		// argument.
		presenter.onLoginSuccess(bean,"phone",false);
	}

	@Override
	public void showBindPhone() {
		// A result that arrives after the fragment is detached opens nothing.
		if (isAdded()) {
			Bundle bundle = new Bundle();
			RegisterSetUserInfoFragment fragment = new RegisterSetUserInfoFragment();
			bundle.putInt("fromFragment", 2);
			// The next screen reads the phone and password back by these keys (see RegisterFragment).
			bundle.putString("phoneNum", phoneNumber);
			// Trimmed the same way as in the login check, so the next screen gets the value that
			// was validated.
			bundle.putString("password", mInputPassword.getText().toString().trim());
			fragment.setArguments(bundle);
			FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, fragment, LoginFragment.this, null, 0);
		}
	}

	@Override
	public void onLoginCancel() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// When the login type is "wechat", resuming clears the waiting view shown for that flow.
		if(AccountManager.loginType.equals("wechat"))
			hideWaiting();
	}

	@Override
	public void onClick(View v) {
		// The fast-click guard keys on the view id, so repeated taps on the back or clear button
		// within its window are ignored.
		if (ClickUtils.isFastClick(v.getId())) return;
		switch (v.getId()) {
			case R.id.login_back:
				getFragmentManager().popBackStack();
				break;
			case R.id.login_clear_input:
				mInputPhoneNum.setText("");
				break;
		}
	}

	@Override
	public void onDestroyView() {
		// Listeners are cleared before super, so ripple callbacks no longer reach this fragment.
		// The presenter is destroyed only if initViews created it.
		mForgetPassword.setOnRippleCompleteListener(null);
		mLogin.setOnRippleCompleteListener(null);
		if (presenter != null) {
			presenter.destroy();
		}
		super.onDestroyView();
	}
}
