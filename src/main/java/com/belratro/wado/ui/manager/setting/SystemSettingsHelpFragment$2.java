package com.belratro.wado.ui.manager.setting;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.ui.chat.api.ChatApi;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

class SystemSettingsHelpFragment$2 implements RippleCompleteListener {
    final SystemSettingsHelpFragment host;

    SystemSettingsHelpFragment$2(SystemSettingsHelpFragment fragment) {
        host = fragment;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The fast-click guard, keyed by view id, drops repeated taps so one press cannot push
        // several chat screens.
        if (!ClickUtils.isFastClick(rippleView.getId())) {
            // The chat opens only when the chat login flag is set. Otherwise a failure toast is
            // shown and no navigation happens.
            if (WadoApplication.chatLoggedIn) {
                host.openChat(ChatApi.getChatId(host.getActivity(), 163L));
            } else {
                // 0 equals Toast.LENGTH_SHORT.
                MessageToast.makeText(host.getActivity(), R.string.chat_login_to_huanxin_fail, 0).show();
            }
        }
    }
}
