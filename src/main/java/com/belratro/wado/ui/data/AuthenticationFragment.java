/*
 * Shows a confirmation screen for linking the signed-in account to one third-party platform (QQ,
 * Sina Weibo or WeChat), chosen by the "platform" argument, and drives authorization through
 * ShareSDK. initViews runs first: it initialises ShareSDK, resolves the platform and presenter
 * from the arguments, then wires the back and confirm handlers. A confirm tap asks ShareSDK for
 * the user with this fragment as listener, and its onComplete, onError and onCancel callbacks pass
 * results to the presenter, which was given this fragment as its AuthenticationView. onBindSuccess
 * updates the account's bind state bits, posts bus events and replaces this screen with
 * CancelAuthenticationFragment.
 */
package com.belratro.wado.ui.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.presenter.authentication.AuthenticationPresenter;
import com.belratro.wado.presenter.authentication.AuthenticationPresenterImpl;
import com.belratro.wado.view.authentication.AuthenticationView;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.AuthenticationCancelledEvent;
import com.belratro.wado.common.Bus.event.BindStateChangedEvent;
import com.belratro.wado.common.Bus.event.PopBackEvent;
import com.belratro.wado.common.Bus.event.ThirdPartyBoundEvent;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.wxapi.WXEntryActivity;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener, AuthenticationView {
    private static final String TAG = AuthenticationFragment.class.getSimpleName();
    @BindView(R.id.third_party_authentication_topBar)
    TopBar mTopBar;
    @BindView(R.id.authentication_logo)
    ImageView mLogo;
    @BindView(R.id.authentication_prompt)
    TextView mPrompt;
    @BindView(R.id.authentication_statement_1)
    TextView mStatement1;
    @BindView(R.id.authentication_statement_2)
    TextView mStatement2;
    @BindView(R.id.authentication_statement_3)
    TextView mStatement3;
    @BindView(R.id.authentication_confirm)
    Button mConfirm;

    /**
     * Set only in initWindowParams for the three known platform names, and nulled in onDestroy.
     */
    public Platform platform;
    /**
     * Created only when a "platform" argument is present, so it stays null otherwise.
     */
    AuthenticationPresenter presenter;
    public String platformName;
    private boolean cancelAuthentication;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third_party_authentication;
    }

    @Override
    protected void initViews() {
        // ShareSDK must be initialised before initWindowParams asks it for a Platform.
        ShareSDK.initSDK(WadoApplication.appContext,false);
        initWindowParams();
        // showWaitingView only installs the back-arrow handler and the confirm-button listener, so
        // it must run after the views are bound.
        showWaitingView();
    }

    /**
     * cancelAuthentication becomes true only for the exact string "true", so "TRUE", "1" or a
     * missing key all leave it false. Only "qq", "sinaWeibo" and "wechat" pick a Platform and fill
     * the title, logo, prompt and statements. Any other name, such as "contact", gets a presenter
     * but keeps platform null and the layout's default texts.
     */
    private void initWindowParams() {
        if (getArguments() != null) {
            String str = getArguments().getString("isCancelAuthentication");
            platformName = getArguments().getString("platform");
            cancelAuthentication = str != null && str.equals("true");
        }
        if (platformName != null) {
            presenter = new AuthenticationPresenterImpl(this, getActivity());
            if (platformName.equals("qq")) {
                platform = ShareSDK.getPlatform(WadoApplication.appContext, QQ.NAME);
                mTopBar.setTitleText(getText(R.string.authentication_qq_title).toString());
                mLogo.setImageResource(R.drawable.authentication_qq);
                mPrompt.setText(getText(R.string.authentication_qq_prompt));
                // Both statement slots get the same platform label.
                showStatements(getString(R.string.authentication_plat_qq), getString(R.string.authentication_plat_qq));
            } else if (platformName.equals("sinaWeibo")) {
                platform = ShareSDK.getPlatform(WadoApplication.appContext, SinaWeibo.NAME);
                mTopBar.setTitleText(getText(R.string.authentication_sina_title).toString());
                mLogo.setImageResource(R.drawable.authentication_sina);
                mPrompt.setText(getText(R.string.authentication_sina_prompt));
                showStatements(getString(R.string.authentication_plat_weibo), getString(R.string.authentication_plat_weibo));
            } else if (platformName.equals("wechat")) {
                platform = ShareSDK.getPlatform(WadoApplication.appContext, Wechat.NAME);
                mTopBar.setTitleText(getText(R.string.authentication_wechat_title).toString());
                mLogo.setImageResource(R.drawable.authentication_wechat);
                mPrompt.setText(getText(R.string.authentication_wechat_prompt));
                showStatements(getString(R.string.authentication_plat_wechat), getString(R.string.authentication_plat_wechat));
            }
        }
    }

    /**
     * Registering this fragment before showUser routes the result to onComplete, onError or
     * onCancel. showUser(null) requests the current user's own profile, which goes through the
     * platform's authorization first.
     */
    private void authorize(Platform plat) {
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
        WXEntryActivity.enabled = false;
    }

    /**
     * Passes the returned user data to the presenter together with this fragment's platformName
     * rather than the callback platform's name. It then removes the stored authorization from the
     * fragment's own platform, so the next attempt authorizes again.
     */
    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
        presenter.onComplete(platform, hashMap, this.platformName);
        this.platform.removeAccount(true);
    }

    /**
     * ShareSDK may call back off the main thread, so the presenter's error handling is posted to
     * the UI thread, and it is skipped when the fragment has no activity. Credentials are then
     * removed from both the fragment's platform, which is null after onDestroy, and the platform
     * that reported the error.
     */
    @Override
    public void onError(final Platform platform, int action, final Throwable throwable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.onError(platform, throwable);
                }
            });
        }
        if (this.platform != null) {
            this.platform.removeAccount(true);
        }
        platform.removeAccount(true);
    }

    /**
     * A cancel hands the reporting platform back to presenter.authorize on the UI thread, then
     * clears stored credentials on both the fragment's and the callback's platform.
     */
    @Override
    public void onCancel(final Platform platform, int action) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.authorize(platform);
            }
        });
        this.platform.removeAccount(true);
        platform.removeAccount(true);
    }

    /**
     * s1 fills the single placeholder of statement 1, s2 fills both placeholders of statement 2,
     * and statement 3 takes no arguments.
     */
    private void showStatements(String s1, String s2) {
        mStatement1.setText(String.format(getString(R.string.authentication_statement_1), s1));
        mStatement2.setText(String.format(getString(R.string.authentication_statement_2), s2, s2));
        mStatement3.setText(getString(R.string.authentication_statement_3));
    }

    /**
     * Copies every entry of the bind result into the new fragment's arguments, then swaps it into
     * fragment_container. If this fragment is no longer added or has no FragmentManager, the
     * replacement is built but never shown.
     */
    private void openCancelAuthentication(Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (String key : params.keySet()) {
            bundle.putString(key, params.get(key));
        }
        Fragment cancelAuthenticationFragment = new CancelAuthenticationFragment();
        cancelAuthenticationFragment.setArguments(bundle);
        if (this.isAdded() && getFragmentManager() != null) {
            FragmentNavigator.replace(getFragmentManager(), R.id.fragment_container, cancelAuthenticationFragment, this, "", 0);
        }
    }

    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick flags for this view id are ignored.
        if (!ClickUtils.isFastClick(v.getId())) {
            switch (v.getId()) {
                case R.id.authentication_confirm:
                    // "contact" has no ShareSDK platform, so it skips authorization and binds
                    // directly through hideWaitingView.
                    if (platformName.equals("contact")) {
                        hideWaitingView();
                        break;
                    }
                    authorize(this.platform);
                    break;
                default:
                    return;
            }
        }
    }

    private void showWaitingView() {
        mTopBar.setTopBarClickListener(new TopBarClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                // The back arrow pops this screen off the back stack; the right button does
                // nothing.
                getFragmentManager().popBackStack();
            }
        });
        mConfirm.setOnClickListener(this);
    }

    /**
     * Binds the current user to platformName with isAuthentication "false", sending only these two
     * entries and no third-party profile data.
     */
    private void hideWaitingView() {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("platform", platformName);
        hashMap.put("isAuthentication", "false");
        presenter.bind(AccountManager.getInstance().getUserInfoId(), hashMap, getActivity());
    }

    /**
     * Runs when a PopBackEvent is posted on the bus. Exceptions are swallowed because
     * getFragmentManager() returns null once the fragment is detached, and popBackStack throws
     * after the state is saved.
     */
    @Subscribe
    public void destroyFragment(PopBackEvent popBackEvent) {
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
        }
    }

    /**
     * After this, late callbacks see platform as null; onError checks for that before using it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        platform = null;

    }

    /**
     * Posts AuthenticationCancelledEvent each time the view is torn down, but only when the screen
     * was opened with isCancelAuthentication "true".
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.cancelAuthentication)
            EventBus.getInstance().post(new AuthenticationCancelledEvent());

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
    public void onEmpty() {

    }

    @Override
    public void showErrorToast(String msg) {
        MessageToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * Counts as active only while attached to an activity and visible, so a hidden or detached
     * fragment is inactive.
     */
    @Override
    public boolean isActive() {
        return getActivity() != null && isVisible();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Confirming sends the same map to presenter.bind for the current user again; the negative
     * button has no action of its own.
     */
    @Override
    public void showBondConflictDialog(final HashMap<String, String> map) {
        new CustomDialogBuilder(getActivity())
                .setTitle(R.string.third_party_has_bond_title)
                .setMessage(R.string.third_party_has_bond_text)
                .setPositiveButton(R.string.login_bond_third_party_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.bind(AccountManager.getInstance().getUserInfoId(), map, getActivity());
                    }
                })
                .setNegativeButton(R.string.cancel_authentication_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();

    }

    @Override
    public void onBindSuccess(HashMap<String, String> hashMap, int type) {
        // ORs the bits of type into the stored third-party state: a state of 0b001 with type 0b100
        // gives 0b101, and binding a type that is already set leaves the state unchanged.
        AccountManager.getInstance().setThirdPartyState(AccountManager.getInstance().getThirdPartyState() | type);
        // Otto delivers posts synchronously, so subscribers to both events run before this screen
        // is replaced.
        EventBus.getInstance().post(new BindStateChangedEvent());
        EventBus.getInstance().post(new ThirdPartyBoundEvent());
        AuthenticationFragment.this.openCancelAuthentication(hashMap);
    }

    @Override
    public void bindPlatform(HashMap<String, String> hashMap) {
        // Binds with whatever map the caller supplies, under the current user's id.
        presenter.bind(AccountManager.getInstance().getUserInfoId(), hashMap, getActivity());

    }

    @Override
    public void showToast(String msg) {
        // Shows the same short toast as showErrorToast.
        MessageToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

    }
}
