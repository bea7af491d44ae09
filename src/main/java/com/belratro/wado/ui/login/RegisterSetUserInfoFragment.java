/*
 * Second registration screen. It receives the phone number, password and code from
 * RegisterFragment's arguments, and collects a user name, a gender and an optional avatar. It then
 * hands all of them to a LoginPresenter2 built with this fragment as its LoginView2. initViews
 * first builds the photo picker around imagePickCallback, then calls showWaitingView, which reads
 * the arguments, creates the presenter and routes all four ripples to this class's onComplete.
 * Picks store avatarPath and avatarBitmap, the gender ripples set gender, and the next ripple
 * reads them all. Activity results and permission results must be forwarded to the picker.
 * onDestroy releases the presenter and drops the picker.
 */
package com.belratro.wado.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.common.image.GalleryNotifier;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.image.PhotoPickerBuilder;
import com.belratro.wado.common.image.PhotoSelectListener;
import com.belratro.wado.common.helper.BitmapLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.PasswordTextWatcher;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.presenter.login.LoginContract2;
import com.belratro.wado.presenter.login.LoginPresenter2;
import com.belratro.wado.view.login.LoginView2;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class RegisterSetUserInfoFragment
        extends BaseFragment implements LoginView2, RippleCompleteListener {

    static final String TAG = RegisterSetUserInfoFragment.class.getSimpleName();
    @BindView(R.id.set_user_info_back) ImageButton mBack;
    @BindView(R.id.register_set_user_info_avatar) SimpleDraweeView mAvatar;
    @BindView(R.id.register_input_user_name) EditText mInputUserName;
    @BindView(R.id.register_select_male) ImageView mMaleInstructions;
    @BindView(R.id.register_select_female) ImageView mFemaleInstructions;
    @BindView(R.id.register_set_user_info_next_ripple) RippleView mNextRipple;
    @BindView(R.id.avatar_layout_ripple) RippleView mAvatarRipple;
    @BindView(R.id.register_gender_male_ripple) RippleView mSelectMale;
    @BindView(R.id.register_gender_female_ripple) RippleView mSelectFemale;
    @BindView(R.id.set_info_snackbar_view) CoordinatorLayout mSnackbarView;
    /**
     * avatarBitmap and avatarPath stay null until a pick succeeds. In that case register receives
     * null for both.
     */
    Bitmap avatarBitmap;
    String avatarPath;
    private LoginContract2 presenter;
    private String phoneNum;
    private String verifyCode;
    private String password;
    /**
     * The value -1 means no selection. It becomes 1 after the male ripple and 2 after the female
     * ripple, and register is sent whichever value is current.
     */
    private int gender = -1;
    /**
     * The picker is set in initViews and nulled in onDestroy. onActivityResult and
     * onRequestPermissionsResult forward to it.
     */
    private GalleryNotifier imagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_set_user_info;
    }

    @Override
    protected void initViews() {
        // imagePickCallback is an instance field initializer, so it already exists when initViews
        // hands it to the builder. The builder sets single selection, compression, camera on and
        // GIFs off, with results going to imagePickCallback.
        imagePicker = new PhotoPickerBuilder(
                this,
                rootView,
                R.id.fragment_container)
                .setShowCamera(true)
                .setShowGif(false)
                .setMultiple(false)
                .setCompress(true)
                .setSelectListener(imagePickCallback)
                .build();
        showWaitingView();
    }

    private void showWaitingView() {
        // Without arguments, all three credential fields stay null and are passed to register as
        // null.
        if (getArguments() != null) {
            phoneNum = getArguments().getString("phoneNum");
            password = getArguments().getString("password");
            verifyCode = getArguments().getString("code");
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                getFragmentManager().popBackStack();
            }
        });

        mInputUserName.addTextChangedListener(new PasswordTextWatcher(20, false));
        mInputUserName.setFocusable(true);
        mInputUserName.requestFocus();
        // Moves the cursor to the end of any existing text in the name field.
        mInputUserName.setSelection(mInputUserName.getText().toString().length());
        presenter = new LoginPresenter2(this);
        // All four ripples share this fragment as their listener. onComplete tells them apart by
        // view id.
        mNextRipple.setOnRippleCompleteListener(this);
        mAvatarRipple.setOnRippleCompleteListener(this);
        mSelectMale.setOnRippleCompleteListener(this);
        mSelectFemale.setOnRippleCompleteListener(this);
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
    public void showError(String error) {
        MessageToast.show(mSnackbarView, error);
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
        return getActivity() != null && isVisible();
    }

    @Override
    public void onDataReset() {
    }

    /**
     * Unlike RegisterFragment's version, this one has no try block, so a null activity throws
     * here.
     */
    final void hideSoftInput() {
        InputMethodManager im = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            im.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
        }
    }

    PhotoSelectListener imagePickCallback = new PhotoSelectListener() {
        @Override
        public void onPickError(String error) {
            hideWaiting();
            // Only the exact string "error" shows the failure message. Any other error just hides
            // the waiting view.
            if (error.equals("error")) {
                MessageToast.show(mSnackbarView, "获取图片失败！");
            }
        }

        @Override
        public void onPickSuccess(List<String> paths) {
            try {
                // If the fragment is no longer attached, it returns before touching any field or
                // view.
                if (!isAdded()) {
                    return;
                }
                // Only the first path is used. An empty list throws, and the catch below handles
                // it.
                avatarPath = paths.get(0);
                // The bound passed to decodeSampled is 640 × 480 = 307200.
                final int max = 640 * 480;
                avatarBitmap = BitmapLoader.decodeSampled(avatarPath, max, true);
                ImageLoader
                        .load(mAvatar, "file://" + avatarPath)
                        .resize(DimenUtils.dpToPx(128), DimenUtils.dpToPx(128))
                        .show();
            } catch (Exception e) {
                Logger.error(TAG, "exception:", e);
                MessageToast.show(mSnackbarView, "获取图片失败！");
            }
            // The waiting view is hidden after both success and failure.
            hideWaiting();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A NullPointerException is swallowed. This covers a result that arrives after onDestroy
        // has set imagePicker to null.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            imagePicker.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException e) {
        }
    }

    @Override public void onComplete(RippleView rippleView) {
        // Double taps are filtered per ripple id before the dispatch below.
        if (ClickUtils.isFastClick(rippleView.getId())) {
            return;
        }
        switch (rippleView.getId()) {
            case R.id.avatar_layout_ripple:
                hideSoftInput();
                imagePicker.open();
                break;
            case R.id.register_set_user_info_next_ripple:
                hideSoftInput();
                // Only the user name is trimmed. The credentials pass through exactly as they
                // arrived in the arguments.
                String userName = mInputUserName.getText().toString().trim();
                presenter.register(
                        phoneNum,
                        password,
                        verifyCode,
                        userName,
                        gender,
                        avatarPath,
                        avatarBitmap
                );
                break;
            case R.id.register_gender_male_ripple:
                // The field is set and the highlight is updated in the same branch, so the stored
                // value and the UI stay in step.
                gender = 1;
                updateGenderSelection(1);
                break;
            case R.id.register_gender_female_ripple:
                gender = 2;
                updateGenderSelection(2);
                break;
            default:
                break;
        }
    }

    /**
     * Any value other than 1 highlights the female indicator. Both indicators get a background on
     * every call, so exactly one of them shows as selected.
     */
    private void updateGenderSelection(int gender) {
        if (gender == 1) {
            mMaleInstructions.setBackgroundResource(R.drawable.login_gender_selected);
            mFemaleInstructions.setBackgroundResource(R.drawable.login_gender_unselected);
        } else {
            mMaleInstructions.setBackgroundResource(R.drawable.login_gender_unselected);
            mFemaleInstructions.setBackgroundResource(R.drawable.login_gender_selected);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        // Clearing the picker is why onRequestPermissionsResult checks it for null.
        imagePicker = null;
    }

    @Override public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
