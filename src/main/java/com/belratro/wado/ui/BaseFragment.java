/*
 * Base for the app's support fragments. It inflates the layout named by the subclass, binds it
 * with ButterKnife and runs initViews. It also owns a full-screen waiting overlay added straight
 * to the WindowManager. For lazy loading, setUserVisibleHint and the start of an entering
 * transition animation both call lazyLoad, which runs onLazyLoad once until onDestroyView clears
 * the flag. Resume and pause register and unregister with the EventBus and mark analytics page
 * start and end. Pause, destroy and the end of a visible exit animation all take the overlay down.
 */
package com.belratro.wado.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.wadoufdg.rthtjhc.R;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {

    private static final String tag = BaseFragment.class.getSimpleName();

    public View rootView;

    protected LayoutInflater layoutInflater;

    /**
     * Mirrors the hint as last set through setUserVisibleHint; nothing else updates it.
     */
    protected boolean userVisible;

    protected boolean started;

    /**
     * Guards onLazyLoad; cleared in onDestroyView, so a recreated view loads again.
     */
    protected boolean lazyLoaded;

    private Unbinder unbinder;

    /**
     * Called only from the listener in onCreateAnimation: with true at the start of an entering
     * animation and with the enter flag at its end. An entering fragment therefore receives true
     * twice.
     */
    protected void onVisibilityChanged(boolean visible) {
    }

    /**
     * 返回该fragment的布局ID
     * 例如：
     * return R.layout.login_fragment;
     *
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 在{@link #onCreateView}中加载布局后被调用，用于初始化布局中的组件，比如findViewId等
     */
    protected abstract void initViews();

    /**
     * 添加一些item的listener, 例如setOnClickListener等
     */
    protected void initListeners() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Overlay state built in onCreateView; before that these are null, and the show and hide calls
     * fail silently inside their try blocks.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private View waitingView;

    private void initWindowParams() {
        windowManager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        // An attached-dialog window needs the token of an existing window, which is why the decor
        // view's token is set below.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // The overlay is attached to the activity's decor-view token, read again each time the
        // overlay is shown.
        windowParams.token = getActivity().getWindow().getDecorView()
                .getWindowToken();
        windowParams.format = PixelFormat.TRANSPARENT;
    }

    /**
     * Adding a view that is already shown throws and is ignored, so overlapping calls leave one
     * overlay. A null activity after detach also ends in the catch.
     */
    private void showWaitingView() {
        try {
            windowParams.token = getActivity().getWindow().getDecorView().getWindowToken();
            windowManager.addView(waitingView, windowParams);
        } catch (Exception e) {

        }
    }

    /**
     * Removing an overlay that is not shown throws and is ignored, which lets every lifecycle path
     * call hideWaiting without checking.
     */
    private void hideWaitingView() {
        try {
            windowManager.removeView(waitingView);
        } catch (Exception e) {

        }
    }

    /**
     * Zero or negative durations do nothing. The Handler binds to the calling thread's Looper, so
     * this must run on a Looper thread. The timer is never cancelled: a second call 5 s into a 10
     * s wait is hidden when the first timer fires.
     */
    public void showWaiting(final long duration) {
        if (duration > 0) {
            showWaitingView();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideWaitingView();
                }
            }, duration);
        }
    }

    public void showDefaultWaiting() {
        // 2 * 5 * 1000 = 10000 ms, ten seconds.
        showWaiting(2 * 5 * 1000);
    }

    public void hideWaiting() {
        hideWaitingView();
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // An exit while transitionType is 100 uses slide_left_exit; otherwise the framework's
        // result is used, and failing that nextAnim.
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        if (!enter && WadoApplication.getInstance().transitionType == 100) {
            anim = AnimationUtils.loadAnimation(WadoApplication.getInstance(),
                    R.anim.slide_left_exit);
        }
        // When nextAnim is not a valid animation id, for example 0, null is returned and no
        // listener is attached, so none of the hooks below fire.
        if (anim == null) {
            anim = null;
            try {
                anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            } catch (Resources.NotFoundException e) {
                return anim;
            }
        }
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (enter) {
                    // Lazy loading at animation start happens only while the user-visible hint is
                    // set; hidden pages wait for setUserVisibleHint.
                    if (getUserVisibleHint()) {
                        lazyLoad();
                    }
                    onVisibilityChanged(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onVisibilityChanged(enter);
                // On exit the overlay is removed once the animation ends, but only if the fragment
                // was user-visible.
                if (getUserVisibleHint()) {
                    if (enter) {
                    } else {
                        hideWaiting();
                    }
                }
            }
        });
        return anim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against the container for its layout params but not attached; it lives in the
        // WindowManager, not in this view hierarchy.
        waitingView = inflater.inflate(R.layout.window_waiting, container,
                false);
        initWindowParams();
        this.layoutInflater = inflater;
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding precedes initViews so subclasses can use bound fields there; the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideWaiting();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        lazyLoaded = false;
        started = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection. Any failure, such as an absent field, is only printed and logged.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManager != null) {
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "detach fail.", e);
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        // Unregistering before super.onPause mirrors registering after super.onResume, so bus
        // events arrive only while resumed.
        EventBus.getInstance().unregister(this);
        hideWaiting();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the concrete subclass's simple name, matching the onPageEnd call in
        // onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        EventBus.getInstance().register(this);
    }

    protected void lazyLoad() {
        // The flag is set only after onLazyLoad returns, so if it throws, the next call tries
        // again.
        if (!lazyLoaded) {
            this.onLazyLoad();
            lazyLoaded = true;
        }
    }

    protected void onLazyLoad() {
    }

    protected void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint arriving before onCreateView still runs onLazyLoad, because lazyLoad checks
        // only the flag; onLazyLoad must not assume the views exist.
        if (getUserVisibleHint()) {
            userVisible = true;
            lazyLoad();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

}
