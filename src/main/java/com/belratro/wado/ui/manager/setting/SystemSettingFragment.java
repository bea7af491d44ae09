/*
 * Drives the settings screen. initViews first creates the presenter and sets the three toggles
 * from saved preferences. It hides the change-password row when no phone number is bound, then
 * registers this fragment as the completion listener on every row. onComplete branches on the
 * tapped row's id. Toggles, version check, cache deletion and feedback go to the presenter, along
 * with the current shown state. Help, about, community norms and change password add a fragment
 * through FragmentNavigator. Share and logout open popups. The presenter reports back through the
 * SystemSettingView methods, and onDestroy releases it.
 */
package com.belratro.wado.ui.manager.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.presenter.member.setting.SystemSettingPresenter;
import com.belratro.wado.presenter.member.setting.SystemSettingPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.ListPopupBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.OptionsPopupWindow;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.ShareCallback;
import com.belratro.wado.ui.widget.ShareDialog;
import com.belratro.wado.view.member.setting.SystemSettingView;
import com.wadoufdg.rthtjhc.R;

/**
 * One onComplete serves all registered rows; it tells them apart by view id.
 */
public class SystemSettingFragment extends BaseFragment implements SystemSettingView,
        RippleCompleteListener {

    /**
     * The generated binder fills these fields when the layout is inflated. They stay
     * package-private so that binder can assign them.
     */
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.message_notify_container_ripple)
    RippleView mMessageNotifySwitch;
    @BindView(R.id.message_chat_message_container_ripple)
    RippleView mChatMessageSwitch;
    @BindView(R.id.update_version_in_wifi_container_ripple)
    RippleView mUpdateVersionInWifiSwitch;
    @BindView(R.id.change_password_container_ripple)
    RippleView mChangePassword;
    @BindView(R.id.delete_cache_container_ripple)
    RippleView mDeleteCache;
    @BindView(R.id.check_version_container_ripple)
    RippleView mCheckVersion;
    @BindView(R.id.use_help_ripple)
    RippleView mUseHelp;
    @BindView(R.id.about_us_container_ripple)
    RippleView mAboutUs;
    @BindView(R.id.user_feedback_container_ripple)
    RippleView mUserFeedback;
    @BindView(R.id.community_norms_ripple)
    RippleView mCommunityNorms;
    @BindView(R.id.settings_share_to_friend_ripple)
    RippleView mShareToFriend;
    @BindView(R.id.logout_ripple)
    RippleView mLogout;
    /**
     * The open/close image pairs hold the only on/off state the fragment keeps; onComplete reads
     * it back from the open image's visibility.
     */
    @BindView(R.id.system_setting_notify_open)
    ImageView mMessageNotifySwitchOpen;
    @BindView(R.id.system_setting_notify_close)
    ImageView mMessageNotifySwitchClose;
    @BindView(R.id.system_setting_chat_message_open)
    ImageView mChatMessageSwitchOpen;
    @BindView(R.id.system_setting_chat_message_close)
    ImageView mChatMessageSwitchClose;
    @BindView(R.id.update_version_in_wifi_open)
    ImageView mUpdateVersionInWifiSwitchOpen;
    @BindView(R.id.update_version_in_wifi_close)
    ImageView mUpdateVersionInWifiSwitchClose;
    @BindView(R.id.system_setting_root_layout)
    LinearLayout sysSettingBg;
    @BindView(R.id.delete_cache_container_line)
    TextView mDeleteCacheLine;
    /**
     * Stays 0 unless the arguments carry "userInfoId". It is used only by the change-password
     * screen.
     */
    private long userInfoId;

    /**
     * The id travels in the fragment arguments, which Android keeps when it recreates the
     * fragment, and onCreate reads it back.
     */
    public static SystemSettingFragment newInstance(long userInfoId) {
        SystemSettingFragment fragment = new SystemSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userInfoId", userInfoId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Assigned only inside initViews, so it is null until the view has been set up; onDestroy
     * checks for that.
     */
    SystemSettingPresenter presenter;
    /**
     * Holds the most recent logout popup. Its click listeners read this field at click time, so
     * they dismiss the popup that create() assigned.
     */
    OptionsPopupWindow popup;

    /**
     * Creates the presenter and sets each toggle's initial images from the stored booleans before
     * any tap listener is attached.
     */
    private void showWaitingView() {
        presenter = new SystemSettingPresenterImpl(this);
        // Each show*Switch call makes one image of the pair visible, so the screen starts out
        // matching what was saved.
        showMessageNotifySwitch(WadoSharePreferencesHelper.getInstance(getActivity()).getMessageNotifySwitch());
        showChatMessageSwitch(WadoSharePreferencesHelper.getInstance(getActivity()).getChatMessage());
        showUpdateVersionInWifiSwitch(WadoSharePreferencesHelper.getInstance(getActivity()).getUpdateVersionInWifiToggle());
        // Hide the change-password entry when no phone number is bound
        if(AccountManager.getInstance().getPhoneNum() ==null
                || AccountManager.getInstance().getPhoneNum().equals("")
                    || AccountManager.getInstance().getPhoneNum().equals("null")){
            // The check treats null, an empty string and the literal text "null" alike. The
            // delete-cache divider is hidden with the row so both collapse together.
            mChangePassword.setVisibility(View.GONE);
            mDeleteCacheLine.setVisibility(View.GONE);
        }



    }

    /**
     * Attaches the tap handling. It runs after the presenter exists, so onComplete never reaches a
     * null presenter.
     */
    private void hideWaitingView() {
        mMessageNotifySwitch.setOnRippleCompleteListener(this);
        mChatMessageSwitch.setOnRippleCompleteListener(this);
        mUpdateVersionInWifiSwitch.setOnRippleCompleteListener(this);
        mChangePassword.setOnRippleCompleteListener(this);
        mDeleteCache.setOnRippleCompleteListener(this);
        mCheckVersion.setOnRippleCompleteListener(this);
        mUseHelp.setOnRippleCompleteListener(this);
        mAboutUs.setOnRippleCompleteListener(this);
        mCommunityNorms.setOnRippleCompleteListener(this);
        mShareToFriend.setOnRippleCompleteListener(this);
        mUserFeedback.setOnRippleCompleteListener(this);
        mLogout.setOnRippleCompleteListener(this);
        // View.setOnClickListener marks the view clickable even with a null listener. Taps on
        // empty parts of the root are therefore consumed here and do not reach views underneath.
        sysSettingBg.setOnClickListener(null);

        mTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onLeftClick() {
                // Only the left top-bar button acts: it pops the back stack. Right-button and
                // title taps are ignored.
                getFragmentManager().popBackStack();
            }
        });

    }

    /**
     * Unlike the other open* methods, this one passes userInfoId to the new screen. All of them
     * call addFragment with this fragment and the same trailing "" and 0.
     */
    private void openChangePassword() {

        FragmentNavigator.addFragment(getFragmentManager(),
                R.id.fragment_container,
                SystemSettingChangePasswordFragment.newInstance(userInfoId),
                SystemSettingFragment.this,
                "", 0);


    }

    private void openCommunityNorms() {

        FragmentNavigator.addFragment(getFragmentManager(),
                R.id.fragment_container,
                new SystemSettingsCommunityFragment(),
                SystemSettingFragment.this,
                "", 0);


    }

    private void openAboutUs() {

        FragmentNavigator.addFragment(getFragmentManager(),
                R.id.fragment_container,
                new SystemSettingAboutUsFragment(),
                SystemSettingFragment.this,
                "", 0);

    }

    private void openUseHelp() {

        FragmentNavigator.addFragment(getFragmentManager(),
                R.id.fragment_container,
                new SystemSettingsHelpFragment(),
                SystemSettingFragment.this,
                "", 0);


    }

    /**
     * Builds a popup with logout, cancel and mask actions. Only the logout action calls the
     * presenter, and each action dismisses the popup.
     */
    private void showLogoutDialog() {
        popup = new ListPopupBuilder(getActivity())
                .setOption3(R.string.logout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.logout();
                        popup.dismiss();
                    }
                }).setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                }).setMaskListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                }).create();
        // Anchored to the root layout looked up through the activity, centred with no offset.
        popup.showAtLocation((View) getActivity().findViewById(R.id.system_setting_root_layout), Gravity.CENTER, 0, 0);


    }

    /**
     * The order matters here: the presenter and initial toggle state come first, then the
     * listeners that may call the presenter.
     */
    @Override
    protected void initViews() {

        showWaitingView();

        hideWaitingView();
    }

    @Override
    public void showToast(String message) {

        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

    }


    /**
     * After a successful logout the default waiting view stays on screen; a failed logout hides
     * it.
     */
    @Override
    public void onLogoutSuccess() {
        showDefaultWaiting();
    }

    @Override
    public void onLogoutFailure() {
        hideWaiting();
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public boolean isViewActive() {
        // Returns false once the fragment is detached from its activity or not visible, for
        // example after the back stack has been popped.
        return getActivity() != null && isVisible();
    }

    @Override
    public void showError(String message) {

        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds the share dialog on the application context. A completed share is reported to the
     * presenter with the share-way text. A failed share shows a toast, and cancel or start do
     * nothing.
     */
    public void initWindowParams() {

        ShareDialog dialog = new ShareDialog(getActivity().getApplicationContext(), true, new ShareCallback() {
            @Override
            public void onShareComplete(String shareWayText) {
                presenter.reportShare(shareWayText);
            }

            @Override
            public void onShareError(String shareWayText, String error) {
                // The toast is posted with runOnUiThread so it is shown on the main thread,
                // whichever thread reports the error.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageToast
                                .makeText(getActivity(), R.string.dialog_event_share_fail, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }

            @Override
            public void onShareCancel(String shareWayText) {

            }

            @Override
            public void onShareStart(String shareWayText) {

            }
        });

        // The popup is titled from popup_share_app and centred over the settings root layout.
        dialog.createPopup(getString(R.string.popup_share_app), true)
                .showAtLocation((View) getActivity().findViewById(R.id.system_setting_root_layout), Gravity.CENTER, 0, 0);
    }

    /**
     * true shows the open image and hides the close image; false does the reverse.
     * showUpdateVersionInWifiSwitch and showChatMessageSwitch follow the same pattern.
     */
    @Override
    public void showMessageNotifySwitch(boolean status) {

        if(status){
            mMessageNotifySwitchOpen.setVisibility(android.view.View.VISIBLE);
            mMessageNotifySwitchClose.setVisibility(View.GONE);
        }else {
            mMessageNotifySwitchOpen.setVisibility(android.view.View.GONE);
            mMessageNotifySwitchClose.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showUpdateVersionInWifiSwitch(boolean status) {
        if(status){
            mUpdateVersionInWifiSwitchOpen.setVisibility(android.view.View.VISIBLE);
            mUpdateVersionInWifiSwitchClose.setVisibility(View.GONE);
        }else {
            mUpdateVersionInWifiSwitchOpen.setVisibility(android.view.View.GONE);
            mUpdateVersionInWifiSwitchClose.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showChatMessageSwitch(boolean status) {
        if(status){
            mChatMessageSwitchOpen.setVisibility(android.view.View.VISIBLE);
            mChatMessageSwitchClose.setVisibility(View.GONE);
        }else {
            mChatMessageSwitchOpen.setVisibility(android.view.View.GONE);
            mChatMessageSwitchClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_setting;
    }

    @Override
    public void onComplete(RippleView view) {
        // Toggle cases pass the state as it is shown now, not the requested new state.
        switch (view.getId()) {
            case R.id.message_notify_container_ripple:

                // For example, with the open image visible this passes true; with the close image
                // visible it passes false.
                presenter.switchMessageNotify(mMessageNotifySwitchOpen.getVisibility() != View.VISIBLE ? false : true, getActivity());

                break;
            case R.id.message_chat_message_container_ripple:
                // The chat toggle also sends the message-notify state as its first argument,
                // followed by its own shown state.
                presenter
                        .switchChatMessage(mMessageNotifySwitchOpen.getVisibility() == View.VISIBLE,
                                mChatMessageSwitchOpen.getVisibility() != View.VISIBLE ? false : true,
                                getActivity());
                break;
            case R.id.update_version_in_wifi_container_ripple:

                presenter.switchUpdateVersionInWifi(mUpdateVersionInWifiSwitchOpen.getVisibility() != View.VISIBLE ? false : true, getActivity());

                break;
            case R.id.check_version_container_ripple:

                presenter.checkVersion(getActivity());

                break;
            case R.id.change_password_container_ripple:

                // The row acts only when ClickUtils.isFastClick, keyed by this row's id, returns
                // false. About-us, share and feedback use the same check.
                if (!ClickUtils.isFastClick(view.getId())) {

                    openChangePassword();
                }
                break;
            case R.id.delete_cache_container_ripple:

                presenter.deleteCache(getActivity());

                break;
            case R.id.about_us_container_ripple:

                if (!ClickUtils.isFastClick(view.getId())) {

                    openAboutUs();
                }
                break;
            case R.id.use_help_ripple:

                openUseHelp();

                break;
            case R.id.community_norms_ripple:

                openCommunityNorms();

                break;
            case R.id.settings_share_to_friend_ripple:
                if (!ClickUtils.isFastClick(view.getId())) {

                    initWindowParams();
                }

                break;
            case R.id.user_feedback_container_ripple:
                if (!ClickUtils.isFastClick(view.getId())) {

                    presenter.openUserFeedback(this, getFragmentManager());
                }
                break;
            // The logout row only opens the popup; presenter.logout runs when the popup's logout
            // action is tapped.
            case R.id.logout_ripple:

                showLogoutDialog();

                break;
            // Taps from any other id are ignored.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, for example when the fragment is built by its plain constructor,
        // userInfoId stays 0.
        if (getArguments() != null)
            userInfoId = getArguments().getLong("userInfoId");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if initViews never ran, so the check avoids a NullPointerException
        // here.
        if (presenter != null)
            presenter.destroy();
    }

}
