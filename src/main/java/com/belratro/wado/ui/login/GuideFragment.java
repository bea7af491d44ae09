/*
 * Entry screen shown before login: an auto-playing pager of three guide pages with a dot
 * indicator, and four buttons leading to phone login, registration, or third-party login through
 * WeChat or QQ. onCreateView first asks the ThirdPartyLoginPresenter to log in automatically, and
 * when that succeeds no view is made. Otherwise initViews builds the pager and wires the buttons
 * to onComplete. Up to six optional decorative layouts are moved vertically as the pager scrolls,
 * from base offsets measured once after a short delay.
 */
package com.belratro.wado.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.presenter.login.ThirdPartyLoginContract;
import com.belratro.wado.presenter.login.ThirdPartyLoginPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.login.ThirdPartyLoginView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

import loopingviewpager.ColorPointHintView;
import loopingviewpager.PageChangeListener;
import loopingviewpager.RollPagerView;

public class GuideFragment extends BaseFragment implements ThirdPartyLoginView, RippleCompleteListener, PageChangeListener {

    static final String TAG = GuideFragment.class.getSimpleName();

    @BindView(R.id.guide_register_ripple)
    RippleView mRegister;
    @BindView(R.id.guide_phone_login_ripple)
    RippleView mLoginByPhone;
    @BindView(R.id.guide_wechat_login_ripple)
    RippleView mLoginByWechat;
    @BindView(R.id.guide_qq_login_ripple)
    RippleView mLoginByLogin;
    @BindView(R.id.guide_view_pager)
    RollPagerView mViewPager;


    /**
     * Created in onCreateView before any view exists, so auto-login and the button handlers share
     * the same presenter.
     */
    private ThirdPartyLoginContract presenter;
    /**
     * The layout may omit any of the six scroll views, so every use of them checks for null.
     */
    @Nullable
    @BindView(R.id.scroll_view_1)
    LinearLayout mScrollView1;
    @Nullable
    @BindView(R.id.scroll_view_2)
    LinearLayout mScrollView2;
    @Nullable
    @BindView(R.id.scroll_view_3)
    LinearLayout mScrollView3;
    @Nullable
    @BindView(R.id.scroll_view_4)
    LinearLayout mScrollView4;
    @Nullable
    @BindView(R.id.scroll_view_5)
    LinearLayout mScrollView5;
    @Nullable
    @BindView(R.id.scroll_view_6)
    LinearLayout mScrollView6;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void showToast(String message) {
        final MessageToast toast = MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void initViews() {
        setupPager(layoutInflater);
        setupListeners();
    }

    @Override
    public boolean isActive() {
        return getActivity() != null && isAdded();
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void showError(final String error) {
        final MessageToast toast = MessageToast.makeText(getActivity(), error, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * The gap between screen height and content height, with opposite signs; e.g. a 1920 px screen
     * with 1776 px of content gives topOffset 144 and bottomOffset -144.
     */
    float topOffset;
    float bottomOffset;
    int screenHeight;
    private void setupPager(LayoutInflater layoutInflater) {
        screenHeight = ClickUtils.getScreenHeight(getActivity());
        // Each entry pairs the top and bottom image of one guide page, giving three pages.
        List<int[]> icons = new ArrayList<>();
        icons.add(new int[]{R.drawable.guide_top_1, R.drawable.guide_bottom_1});
        icons.add(new int[]{R.drawable.guide_top_2, R.drawable.guide_bottom_2});
        icons.add(new int[]{R.drawable.guide_top_3, R.drawable.guide_bottom_3});
        GuidePagerAdapter adapter = new GuidePagerAdapter(icons, layoutInflater,mViewPager);
        mViewPager.setAdapter(adapter,this);
        mViewPager.setPlayDelay(4000);
        mViewPager.setAnimationDurtion(1500);
        mViewPager.setHintView(new ColorPointHintView(getContext(),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.category_title),
                DimenUtils.dpToPx(5.0F)));

        // Measured after 100 ms so the content view has been laid out; measuring at once could
        // read a height of 0. If the activity is gone by then, the NullPointerException is caught
        // and logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int offset = getActivity().findViewById(android.R.id.content).getHeight();
                    topOffset = screenHeight - offset;
                    bottomOffset = offset - screenHeight;
                    // Only layouts 1, 3 and 5 are shifted at start; 2, 4 and 6 keep their laid-out
                    // positions until the pager scrolls.
                    if (mScrollView1 != null)
                        mScrollView1.setY(topOffset);
                    if (mScrollView3 != null)
                        mScrollView3.setY(bottomOffset);
                    if (mScrollView5 != null)
                        mScrollView5.setY(topOffset);
                }catch (NullPointerException e){
                    Logger.error(TAG,"",e);
                }
            }
        }, 100);
    }

    private void setupListeners() {
        mRegister.setOnRippleCompleteListener(this);
        mLoginByPhone.setOnRippleCompleteListener(this);
        mLoginByWechat.setOnRippleCompleteListener(this);
        mLoginByLogin.setOnRippleCompleteListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Repeated taps on the same view within the fast-click window are ignored.
        if (ClickUtils.isFastClick(rippleView.getId()))
            return;
        // Phone login and registration push a new fragment into the container; the WeChat and QQ
        // buttons hand off to the presenter with the platform name and a short type string.
        switch (rippleView.getId()) {
            case R.id.guide_phone_login_ripple:
                FragmentNavigator.addFragment(getFragmentManager(),
                        R.id.fragment_container,
                        new LoginFragment(), this, "", 0);
                break;
            case R.id.guide_register_ripple:
                FragmentNavigator.addFragment(getFragmentManager(),
                        R.id.fragment_container,
                        new RegisterFragment(), this, "", 0);
                break;
            case R.id.guide_wechat_login_ripple:
                presenter.thirdPartyLogin(Wechat.NAME,"wechat");
                break;
            case R.id.guide_qq_login_ripple:
                presenter.thirdPartyLogin(QQ.NAME,"qq");
                break;
        }
    }

    @Override
    public void showLoading() {
        // Hops to the UI thread so these can be called from any thread; the activity must still be
        // attached, or getActivity() is null.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDefaultWaiting();
            }
        });
    }

    @Override
    public void hideLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideWaiting();
            }
        });

    }
    /**
     * Offset from the previous onPageScrolled call; positions are set from it before it is
     * updated.
     */
    private int scrollOffset;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        presenter = new ThirdPartyLoginPresenter(this);
        // When auto-login succeeds, returning null gives the fragment no view, so initViews and
        // the bound fields are never used.
        if (presenter.autoLogin(getActivity())){
            return null;
        }else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A third of the pager's scroll, wrapped at two thirds of the screen width with integer
        // maths; e.g. width 1080 and scrollX 2400 give 800 % 720 = 80.
        int offset = Math.abs(mViewPager.getViewPager().getScrollX() / 3) % (WadoApplication.screenWidth * 2 / 3);
        if (mScrollView1 != null){
            // Layouts 1 and 5 move down from topOffset, 3 moves up from bottomOffset, 2 and 6 move
            // down from 0 and 4 moves up, all by the same amount.
            mScrollView1.setY(scrollOffset + topOffset);
        }
        if (mScrollView2 != null){
            mScrollView2.setY(scrollOffset);
        }
        if (mScrollView3 != null){
            mScrollView3.setY(bottomOffset - scrollOffset);
        }
        if (mScrollView4 != null){
            mScrollView4.setY(-scrollOffset );
        }
        if (mScrollView5 != null){
            mScrollView5.setY(scrollOffset + topOffset);
        }
        if (mScrollView6 != null){
            mScrollView6.setY(scrollOffset);
        }
        // Saved for the next call, so each position update lags one scroll event behind the pager.
        scrollOffset = offset;
    }
}
