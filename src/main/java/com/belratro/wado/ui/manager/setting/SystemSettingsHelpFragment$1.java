package com.belratro.wado.ui.manager.setting;

import com.belratro.wado.ui.TopBarClickListener;

/**
 * Top bar handler for the help screen. Only the left button acts; right-button and title clicks do
 * nothing.
 */
class SystemSettingsHelpFragment$1 implements TopBarClickListener {
    final SystemSettingsHelpFragment host;

    SystemSettingsHelpFragment$1(SystemSettingsHelpFragment fragment) {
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
