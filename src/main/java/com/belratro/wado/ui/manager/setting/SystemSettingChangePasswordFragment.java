/*
 * Screen where the user changes their password by typing the old and new one. Butter Knife fills
 * the annotated view fields; initViews then fetches the input method service and calls
 * initListeners, which creates the presenter and wires the top bar, the two show-password toggles
 * and the submit ripple. Submitting passes the user id from AccountManager and both field texts to
 * the presenter, which reports back through the ChangePasswordView methods below, such as
 * progress, messages and clearing or closing the form. onDestroy hands the presenter its destroy
 * call.
 */
package com.belratro.wado.ui.manager.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.view.member.setting.ChangePasswordView;
import com.belratro.wado.common.helper.PasswordTextWatcher;
import com.belratro.wado.presenter.member.setting.ChangePasswordPresenter;
import com.belratro.wado.presenter.member.setting.ChangePasswordPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class SystemSettingChangePasswordFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ChangePasswordView {
    @BindView(R.id.change_password_old)
    EditText changePasswordOld;
    @BindView(R.id.change_password_new)
    EditText changePasswordNew;
    @BindView(R.id.system_setting_change_password_submit_ripple)
    RippleView submitChangePassword;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.system_setting_change_password_root_layout)
    LinearLayout changePasswordbg;
    @BindView(R.id.old_password_visibility_flag)
    CheckBox oldPasswordVisibilityFlag;
    @BindView(R.id.new_password_visibility_flag)
    CheckBox newPasswordVisibilityFlag;
    @BindView(R.id.old_password_visibility_flag_ripple)
    RippleView oldPasswordVisibilityFlagRipple;
    @BindView(R.id.new_password_visibility_flag_ripple)
    RippleView newPasswordVisibilityFlagRipple;

    @BindView(R.id.snackbar_tip)
    CoordinatorLayout mSnackbarView;

    /**
     * Created in initListeners, so it stays null until the views are initialised.
     */
    ChangePasswordPresenter presenter;
    private InputMethodManager inputMethodManager;

    /**
     * Stores the id in the arguments under "userInfoId"; the submit paths below read the user id
     * from AccountManager rather than from these arguments.
     */
    public static SystemSettingChangePasswordFragment newInstance(long userInfoId) {
        SystemSettingChangePasswordFragment fragment = new SystemSettingChangePasswordFragment();
        Bundle args = new Bundle();
        args.putLong("userInfoId", userInfoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dereferences the bound view fields, so it must run after binding; initViews calls it last.
     */
    protected void initListeners() {
        // The presenter receives this fragment as its view for callbacks.
        presenter = new ChangePasswordPresenterImpl(this);
        mTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                // The left top-bar button leaves the screen by popping the back stack.
                getFragmentManager().popBackStack();
            }
        });
        // Tapping the background reaches onClick, which hides the soft keyboard.
        changePasswordbg.setOnClickListener(this);
        oldPasswordVisibilityFlag.setOnCheckedChangeListener(this);
        newPasswordVisibilityFlag.setOnCheckedChangeListener(this);
        changePasswordOld.addTextChangedListener(new PasswordTextWatcher(true));
        changePasswordNew.addTextChangedListener(new PasswordTextWatcher(true));
        submitChangePassword.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Reads the texts at the moment the ripple animation completes, not when the tap
                // started.
                presenter.changePassword(AccountManager.getInstance().getUserInfoId(), changePasswordOld.getText().toString(), changePasswordNew.getText().toString());
            }
        });
        oldPasswordVisibilityFlagRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Flipping the box fires onCheckedChanged, which switches the field between masked
                // and visible, so tapping the ripple area acts like tapping the box itself.
                oldPasswordVisibilityFlag.setChecked(!oldPasswordVisibilityFlag.isChecked());
            }
        });
        newPasswordVisibilityFlagRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                newPasswordVisibilityFlag.setChecked(!newPasswordVisibilityFlag.isChecked());
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_setting_change_password;
    }

    @Override
    protected void initViews() {
        // Kept for onClick, which uses it to hide the keyboard.
        inputMethodManager = (InputMethodManager)
                rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        initListeners();
    }
    @Override
    public void showSnackbar(String msg) {
        MessageToast.show(mSnackbarView, msg);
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
    public void showToast(String msg) {
        MessageToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity and visible; false after
        // detaching or while hidden.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onEmpty() {
    }

    /**
     * Clears both fields before popping the screen, so typed passwords are not left in the views.
     */
    @Override
    public void initWindowParams() {
        changePasswordNew.setText("");
        changePasswordOld.setText("");
        getFragmentManager().popBackStack();
    }

    /**
     * Empties both fields but, unlike initWindowParams, keeps the screen open.
     */
    @Override
    public void clearPasswordInput() {
        changePasswordNew.setText("");
        changePasswordOld.setText("");
    }

    // Switch the matching field between masked and visible password input
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.old_password_visibility_flag:
                // Checked gives TYPE_CLASS_TEXT with the visible-password variation, so the text
                // shows; unchecked goes back to the password variation, which masks it.
                changePasswordOld.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                break;
            case R.id.new_password_visibility_flag:
                changePasswordNew.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Asks the service to hide the keyboard for this window, so a tap on the background
        // dismisses it.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
        }
        switch (v.getId()) {
            // Sends the same request as the submit ripple listener, with the user id from
            // AccountManager and both field texts.
            case R.id.system_setting_change_password_submit:
                presenter.changePassword(AccountManager.getInstance().getUserInfoId(), changePasswordOld.getText().toString(), changePasswordNew.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is only created once initViews has run, hence the null check.
        if (presenter != null) {
            presenter.destroy();
        }
    }

}
