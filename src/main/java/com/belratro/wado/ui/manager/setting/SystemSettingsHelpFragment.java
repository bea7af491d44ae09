/*
 * Shows the help settings screen and routes its two controls. The top bar's left button pops the
 * fragment back stack. The online service ripple opens a ChatFragment only when
 * WadoApplication.chatLoggedIn is set and ClickUtils does not judge the click a fast repeat;
 * otherwise a toast reports the failed chat login. The listeners are static nested classes that
 * reach the fragment through an explicit host field. The loading callbacks from SettingsHelpView
 * do nothing here.
 */
package com.belratro.wado.ui.manager.setting;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.chat.ChatFragment;
import com.belratro.wado.ui.chat.api.ChatApi;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.manager.setting.SettingsHelpView;
import com.wadoufdg.rthtjhc.R;

public class SystemSettingsHelpFragment extends BaseFragment implements SettingsHelpView {
    @BindView(R.id.system_help_topbar)
    TopBar mTopBar;
    @BindView(R.id.online_service_ripple)
    RippleView mOnlineServiceRipple;

    protected void initListeners() {
        mTopBar.setTopBarClickListener(new BackTopBarListener(this));

        mOnlineServiceRipple.setOnRippleCompleteListener(new OnlineServiceRippleListener(this));
    }

    /**
     * Packs fixed chat arguments, including userInfoId 163, and adds the ChatFragment to
     * R.id.fragment_container under the tag "163", passing this fragment to FragmentNavigator.
     * Keep these values in step with the 163 that OnlineServiceRippleListener passes to
     * ChatApi.getChatId.
     */
    void openChat(String chatId) {
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", "逗君");
        bundle.putString("chatId", chatId);
        bundle.putLong("userInfoId", 163L);
        bundle.putBoolean("allowJumpToPeopleDetails", true);
        chatFragment.setArguments(bundle);
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, chatFragment, this, "163", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_settings_help;
    }

    @Override
    protected void initViews() {
        // initListeners dereferences both bound views, so this must run only once they are bound;
        // otherwise it throws NullPointerException.
        initListeners();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isViewActive() {
        // True only while the fragment is attached to an activity and visible, so callers can skip
        // UI work once the screen is gone.
        return getActivity() != null && isVisible();
    }

    @Override
    public void showToast(String msg) {
        MessageToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        MessageToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadComplete() {

    }

    static class BackTopBarListener implements TopBarClickListener {
        final SystemSettingsHelpFragment host;

        BackTopBarListener(SystemSettingsHelpFragment fragment) {
            host = fragment;
        }

        @Override
        public void onLeftClick() {
            host.getFragmentManager().popBackStack();
        }

        @Override
        public void onRightClick() {
        }

        @Override
        public void onTitleClick() {
        }
    }

    static class OnlineServiceRippleListener implements RippleCompleteListener {
        final SystemSettingsHelpFragment host;

        OnlineServiceRippleListener(SystemSettingsHelpFragment fragment) {
            host = fragment;
        }

        @Override
        public void onComplete(RippleView rippleView) {
            // Fast clicks are keyed by the ripple's view id.
            if (!ClickUtils.isFastClick(rippleView.getId())) {
                if (WadoApplication.chatLoggedIn) {
                    host.openChat(ChatApi.getChatId(host.getActivity(), 163L));
                } else {
                    MessageToast.makeText(host.getActivity(), R.string.chat_login_to_huanxin_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
