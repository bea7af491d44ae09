/*
 * Shows the profile of the QQ, Sina Weibo or WeChat account linked to the current user and lets
 * the user unlink it. initViews first runs initWindowParams, which reads the string arguments,
 * picks the platform artwork and ShareSDK platform, and asks the presenter to load the linked
 * info. It then wires the listeners. The presenter reports back through the AuthView methods.
 * showUserInfo fills the profile views and stores thirdPartyId, which the confirmation dialog
 * later sends to cancelAuthorization. onAuthCancelled removes the ShareSDK account and replaces
 * this screen with an AuthenticationFragment that carries the returned map.
 */
package com.belratro.wado.ui.data;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.presenter.auth.AuthPresenter;
import com.belratro.wado.presenter.auth.AuthPresenterImpl;
import com.belratro.wado.view.auth.AuthView;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.AuthenticationCancelledEvent;
import com.belratro.wado.common.Bus.event.PopBackEvent;
import com.belratro.wado.common.UserSession;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.ThirdPartyInfoBean;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.Map;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the linked third-party account (Sina Weibo, QQ, WeChat) and lets the user cancel its authentication.
 */
public class CancelAuthenticationFragment extends BaseFragment implements AuthView {

    @BindView(R.id.third_party_cancel_authentication)
    TopBar mTopBar;

    @BindView(R.id.cancel_authentication_show_data)
    LinearLayout mShowUserData;

    @BindView(R.id.cancel_authentication_show_contact)
    LinearLayout mShowContact;

    @BindView(R.id.cancel_authentication)
    Button mCancelAuthentication;

    @BindView(R.id.third_party_user_avatar)
    SimpleDraweeView mAvatar;

    @BindView(R.id.authentication_username)
    TextView mUserName;

    @BindView(R.id.authentication_gender)
    TextView mGender;

    @BindView(R.id.authentication_city)
    TextView mCity;

    @BindView(R.id.show_phone_number)
    TextView mPhoneNumber;

    @BindView(R.id.cancel_authentication_logo)
    ImageView mLogo;
    @BindView(R.id.cancel_authentication_prompt)
    TextView mPrompt;

    /**
     * True only when the "isAuthentication" argument is exactly "true". While false, onDestroyView
     * posts a PopBackEvent.
     */
    private boolean isAuthentication;

    /**
     * Parsed from a string argument. showUserInfo maps 4 to WeChat, 2 to Weibo and 8 to QQ fields.
     * It is also the key into UserSession.authTypeNames for the dialog title.
     */
    private int authType;

    /**
     * Stays null when platformName matches none of the three names. It is cleared in both
     * onDestroy and onDestroyView.
     */
    private Platform platform;

    /**
     * Must be "qq", "sinaWeibo" or "wechat" for the platform and artwork to be set. It is passed
     * unchanged to the presenter.
     */
    String platformName;

    AuthPresenter presenter;

    /**
     * Set only by showUserInfo. It is still null if the user confirms before the info arrives or
     * if authType matches no case.
     */
    String thirdPartyId;

    /**
     * Reads the arguments, sets up the platform views and loads the linked account's info.
     */
    private void initWindowParams() {
        if (getArguments() != null) {
            platformName = getArguments().getString("platform");
            // The flag is a string argument, not a boolean, so "True" or "1" leave
            // isAuthentication false.
            if (getArguments().containsKey("isAuthentication")) {
                String isAuth = getArguments().getString("isAuthentication");
                if (isAuth != null) {
                    isAuthentication = isAuth.equals("true");
                }
            }
            // authType must be a decimal string. A missing or non-numeric value throws
            // NumberFormatException.
            authType = Integer.parseInt(getArguments().getString("authType"));
        }
        // The presenter is created before the load request below and before any click listener can
        // use it.
        presenter = new AuthPresenterImpl(this);

        // platformName and authType come from separate arguments. The artwork follows the name,
        // while the profile fields in showUserInfo follow the number.
        if (platformName.equals("qq")) {
            platform = ShareSDK.getPlatform(WadoApplication.appContext, QQ.NAME);
            mLogo.setImageResource(R.drawable.authentication_qq);
            mPrompt.setText(getText(R.string.authentication_qq_finish));
            mTopBar.setTitleText(getString(R.string.authentication_plat_qq));
        } else if (platformName.equals("sinaWeibo")) {
            platform = ShareSDK.getPlatform(WadoApplication.appContext, SinaWeibo.NAME);
            mLogo.setImageResource(R.drawable.authentication_sina);
            mPrompt.setText(getText(R.string.authentication_sina_finish));
            mTopBar.setTitleText(getString(R.string.authentication_plat_weibo));
        } else if (platformName.equals("wechat")) {
            platform = ShareSDK.getPlatform(WadoApplication.appContext, Wechat.NAME);
            mLogo.setImageResource(R.drawable.authentication_wechat);
            mPrompt.setText(getText(R.string.authentication_wechat_finish));
            mTopBar.setTitleText(getString(R.string.authentication_plat_wechat));
        }

        // The linked account is looked up by platform name and the current user's id from
        // AccountManager.
        presenter.loadUserInfo(platformName, AccountManager.getInstance().getUserInfoId());
    }

    /**
     * Copies every map entry into a string Bundle as the new fragment's arguments. An empty map
     * yields empty arguments.
     */
    private void replaceFragment(Fragment fragment, Map<String, String> dataMaps) {
        Bundle bundle = new Bundle();
        for (String key : dataMaps.keySet()) {
            bundle.putString(key, dataMaps.get(key));
        }
        fragment.setArguments(bundle);
        // When this fragment is no longer added, the arguments are still set but the replacement
        // never happens.
        if (isAdded()) {
            FragmentNavigator.replace(getFragmentManager(), R.id.fragment_container, fragment, this, "", 0);
        }
    }

    /**
     * Sets up the top bar and cancel button listeners.
     */
    private void showWaitingView() {
        // Only the left button acts: it pops the back stack. Title and right clicks are ignored.
        mTopBar.setTopBarClickListener(new TopBarClickListener() {

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }

        });

        mCancelAuthentication.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Taps that ClickUtils.isFastClick flags for this button's id are dropped, so a
                // rapid double tap opens one dialog.
                if (!ClickUtils.isFastClick(view.getId())) {
                    hideWaitingView();
                }
            }

        });
    }

    /**
     * Asks the user to confirm cancelling the authentication.
     */
    final void hideWaitingView() {
        CustomDialogBuilder builder = new CustomDialogBuilder(
                getActivity());
        // The title format fills in the platform name resource found in UserSession.authTypeNames
        // under authType.
        builder.setTitle(String.format(
                getString(R.string.cancel_authentication_prompt),
                getActivity().getString(UserSession.authTypeNames.get(authType))));
        builder.setPositiveButton(R.string.cancel_authentication_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the thirdPartyId saved by showUserInfo, together with the current
                        // user id.
                        presenter.cancelAuthorization(platformName, thirdPartyId, AccountManager.getInstance().getUserInfoId());
                    }
                }).setNegativeButton(R.string.cancel_authentication_cancel,
                new DialogInterface.OnClickListener() {
                    // Declining performs no action.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }

    @Override
    protected int getLayoutId() {
        return (R.layout.fragment_third_party_cancel_authentication);
    }

    @Override
    protected void initViews() {
        // The order matters: the presenter must exist before showWaitingView makes the cancel
        // button usable.
        initWindowParams();
        showWaitingView();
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
    public void showMessage(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter's view counts as active only while the fragment is attached and visible.
     */
    @Override
    public boolean isViewActive() {
        return getActivity() != null && isVisible();
    }

    @Override
    public void onRequestDone() {

    }

    @Override
    public void showUserInfo(ThirdPartyInfoBean bean) {
        // These are string resource ids, so setText(int) resolves them.
        final int male = R.string.gender_male;
        final int female = R.string.gender_female;
        switch (authType) {
            case 4: {
                thirdPartyId = bean.getWechatId();
                mUserName.setText(bean.getWechatNickName());
                // Only "1" gives male. Any other value, such as "0" or "2", shows female.
                mGender.setText(bean.getWechatGender().equals("1") ? male : female);
                mCity.setText(bean.getWechatCity());
                mAvatar.setImageURI(Uri.parse(bean.getWechatAvatar()));
                break;
            }
            case 2: {
                thirdPartyId = bean.getWeiboId();
                mUserName.setText(bean.getWeiboNickName());
                mGender.setText(bean.getWeiboGender().equals("1") ? male : female);
                mCity.setText(bean.getWeiboCity());
                mAvatar.setImageURI(Uri.parse(bean.getWeiboAvatar()));
                break;
            }
            case 8: {
                thirdPartyId = bean.getQqId();
                mUserName.setText(bean.getQqNickName());
                mGender.setText(bean.getQqGender().equals("1") ? male : female);
                mCity.setText(bean.getQqCity());
                mAvatar.setImageURI(Uri.parse(bean.getQqAvatar()));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAuthCancelled(HashMap<String, String> authMap) {
        // platform can be null if the name matched nothing or the view was already destroyed.
        if (platform!=null) {
            platform.removeAccount();
        }
        // The presenter's result map becomes the string arguments of the AuthenticationFragment.
        replaceFragment(new AuthenticationFragment(), authMap);
    }

    @Subscribe
    public void destroyFragment(AuthenticationCancelledEvent event) {
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // presenter is null only if initViews never ran.
            presenter.detach();
        }
        platform = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The PopBackEvent goes out only when this screen was not opened as part of the
        // authentication flow.
        if (!isAuthentication) {
            EventBus.getInstance().post(new PopBackEvent());
        }
        platform = null;
    }
}
