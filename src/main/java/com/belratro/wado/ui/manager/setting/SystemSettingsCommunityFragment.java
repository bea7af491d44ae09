/*
 * Shows the community norms page. When the view is set up, initViews loads a bundled HTML file
 * into the web view and makes the top bar's left button pop the back stack.
 */
package com.belratro.wado.ui.manager.setting;

import android.webkit.WebView;

import butterknife.BindView;

import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.wadoufdg.rthtjhc.R;

public class SystemSettingsCommunityFragment extends BaseFragment  {




    @BindView(R.id.community_norms_web_view)
    WebView mCommunityWebView;
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    private void initWindowParams() {



        mCommunityWebView.loadUrl("file:///android_asset/community_norms.html");


        mTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }

            // Right-button and title taps are ignored; only this button acts.
            @Override
            public void onLeftClick() {

                getFragmentManager().popBackStack();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_settings_community;
    }

    @Override
    protected void initViews() {


        initWindowParams();



    }
}
