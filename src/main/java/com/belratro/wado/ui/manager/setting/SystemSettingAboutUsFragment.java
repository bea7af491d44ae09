/*
 * Shows the app's version under a top bar whose left button goes back.
 */
package com.belratro.wado.ui.manager.setting;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.wadoufdg.rthtjhc.R;

/**
 * About us: the app's logo, name and version.
 */
public class SystemSettingAboutUsFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_setting_about_us;
    }

    @Override
    protected void initViews() {
        TopBar topBar = (TopBar) rootView.findViewById(R.id.top_bar);
        topBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }

            // The right button does nothing.
            @Override
            public void onRightClick() {
            }
        });
        TextView version = (TextView) rootView.findViewById(R.id.about_us_version);
        try {
            // versionName is read for this app's own package. The text comes from the
            // mgr_about_version string, with the name as its argument.
            String name = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            version.setText(getString(R.string.mgr_about_version, name));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, the version line is left blank.
            version.setText("");
        }
    }
}
