/*
 * Shows one special event: it reads the event bean from the arguments, fills a banner, an HTML
 * description, a title and a join button, and builds two or three topic pages with matching tabs.
 * Static listener classes hold the fragment and call back into it. Three of them record the app
 * bar, toolbar and description heights on first layout, and toggleDescription later uses those
 * heights to grow or shrink the header. The toggle does nothing until DescriptionReadyCheck, run
 * 300 ms after the page finishes, sets descriptionReady. Tab, visibility and view-mode changes are
 * posted on the EventBus.
 */
package com.belratro.wado.ui.discover;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.CategoryTitleEvent;
import com.belratro.wado.common.Bus.event.FragmentVisibilityEvent;
import com.belratro.wado.common.Bus.event.TabSelectedEvent;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.hot.TopicCategoryFragment;
import com.belratro.wado.ui.main.HomeFragment;
import com.belratro.wado.ui.widget.LaunchChoosePopupBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The generated binder fills the view fields. The non-view fields below carry state between setup,
 * the layout listeners and the click handlers.
 */
public class SpecialEventDetailFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = SpecialEventDetailFragment.class.getSimpleName();

    @BindView(R.id.toolbar_back_ripple)
    RippleView mToolbarBackRipple;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_option_ripple)
    RippleView mToolbarOptionRipple;
    @BindView(R.id.toolbar_option)
    ImageButton mToolbarOption;

    @BindView(R.id.event_image)
    SimpleDraweeView mEventImage;
    @BindView(R.id.event_description)
    WebView mEventDescription;
    @BindView(R.id.toolbar_join_ripple)
    RippleView mEventRunningRipple;
    @BindView(R.id.special_event_details_options)
    LinearLayout mDescriptionMore;
    @BindView(R.id.special_event_details_options_icon)
    ImageView mDescriptionMoreIcon;
    @BindView(R.id.special_event_details_options_prompt)
    TextView mDescriptionMorePrompt;
    @BindView(R.id.event_topic_list)
    ViewPager mTopicViewPager;

    @BindView(R.id.special_event_app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.special_event_collapsing_toolbar)
    CollapsingToolbarLayout mToolbarLayout;

    @BindView(R.id.special_event_details_layout)
    CoordinatorLayout mMainLayout;
    @BindView(R.id.event_tab)
    TabLayout mTabLayout;

    /**
     * Labels in page order; the same list goes to the pager adapter, so each tab position names
     * the page at that position.
     */
    private List<String> tabTitles;
    /**
     * Read from the arguments; a null bean or a null or empty title stops setup in
     * initWindowParams.
     */
    CategoryBean specialEvent;
    /**
     * Pixel heights captured once by the three recorder listeners at first layout.
     * toggleDescription computes the expanded header sizes from them, so they must be recorded
     * before a toggle.
     */
    int appBarHeight, descriptionHeight, toolbarHeight;
    /**
     * Only DescriptionReadyCheck sets this, once the page has loaded and its content is at least
     * 40 high; until then toggleDescription returns without change.
     */
    boolean descriptionReady = false;

    /**
     * True while the WebView has the fixed 40dp height; each toggle flips it.
     */
    private boolean descriptionCollapsed = true;

    /**
     * Either 1 or 2, set to 1 once setup succeeds; toggleViewMode swaps between them.
     */
    private int layoutMode;

    /**
     * The bean goes into the arguments Bundle under the key that initWindowParams reads back, so
     * it is still there if the fragment is re-created.
     */
    public static SpecialEventDetailFragment newInstance(CategoryBean specialEvent) {
        SpecialEventDetailFragment specialEventDetailFragment = new SpecialEventDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("specialEventBean", specialEvent);
        specialEventDetailFragment.setArguments(args);
        return specialEventDetailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_event_detail;
    }

    @Override
    protected void initViews() {

        // initWindowParams fills the content and pager first; showWaitingView then attaches every
        // click, touch and tab listener.
        initWindowParams();
        showWaitingView();
    }

    private void initWindowParams() {
        // obtain bundle params
        if (getArguments() != null) {
            specialEvent = getArguments().getParcelable("specialEventBean");
        }
        // Show a hint and go back when receiving illegal params
        if (null == specialEvent || specialEvent.getTitle() == null || specialEvent.getTitle().equals("")) {
            MessageToast.makeText(WadoApplication.appContext,
                    R.string.special_event_not_find, Toast.LENGTH_SHORT).show();
            // Nothing after this check is set up in this branch, so the pager, tabs and height
            // recorders stay empty.
            getFragmentManager().popBackStack();
        } else {
            hideWaitingView();
            List<TopicCategoryFragment> items = new ArrayList<>();

            // 选项卡-主题条目
            if (specialEvent.isChoicenessEnable()) {
                // With choiceness on, three pages are created with third arguments 3, 1, 2 and
                // last argument equal to the page index 0 to 2. Otherwise two pages are created
                // with 1, 2 and indexes 0 and 1. This order must match tabTitles below, position
                // for position.
                items.add(TopicCategoryFragment.newInstance(specialEvent.getTitle(), 1L, 3, "", true, 0));
                items.add(TopicCategoryFragment.newInstance(specialEvent.getTitle(), 1L, 1, "", true, 1));
                items.add(TopicCategoryFragment.newInstance(specialEvent.getTitle(), 1L, 2, "", true, 2));
            } else {
                items.add(TopicCategoryFragment.newInstance(specialEvent.getTitle(), 1L, 1, "", true, 0));
                items.add(TopicCategoryFragment.newInstance(specialEvent.getTitle(), 1L, 2, "", true, 1));
            }
            TopicCategoryPagerAdapter pagerAdapter =
                    new TopicCategoryPagerAdapter(items, getChildFragmentManager());
            mTopicViewPager.setAdapter(pagerAdapter);
            // A limit of 3 keeps every page alive in both the two-page and three-page cases, so
            // switching tabs does not rebuild the lists.
            mTopicViewPager.setOffscreenPageLimit(3);
            layoutMode = 1;

            // Each recorder removes itself on its first global layout, so the stored heights are
            // the initial collapsed sizes and not later expanded ones.
            mAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AppBarHeightRecorder(this));

            mEventDescription.getViewTreeObserver().addOnGlobalLayoutListener(new DescriptionHeightRecorder(this));

            mToolbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarHeightRecorder(this));

            // Three tabs get a fixed 300dp strip. Two tabs keep the width from the layout.
            if (specialEvent.isChoicenessEnable()) {
                ViewGroup.LayoutParams tabLayoutParams = mTabLayout.getLayoutParams();
                // dpToPx converts for the screen density, e.g. 600 px at density 2.
                tabLayoutParams.width = DimenUtils.dpToPx(300.0F);
                mTabLayout.setLayoutParams(tabLayoutParams);
            }
            // Init the tab titles
            tabTitles = new ArrayList<>();
            if (specialEvent.isChoicenessEnable()) {
                tabTitles.add(getString(R.string.discover_event_topic_choosen));
                tabTitles.add(getString(R.string.discover_event_topic_latest));
                tabTitles.add(getString(R.string.discover_event_topic_hottest));
                mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)));
                mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)));
                mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(2)));
            } else {
                tabTitles.add(getString(R.string.discover_event_topic_latest));
                tabTitles.add(getString(R.string.discover_event_topic_hottest));
                mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)));
                mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)));
            }
            pagerAdapter.setTitles(tabTitles);

            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            // Links the tab strip to the pager so that page swipes update the selected tab.
            mTabLayout.setupWithViewPager(mTopicViewPager);

        }
    }

    /**
     * Wires every input. Clicks on the options row and the WebView go to onClick, and the ripples
     * go there once their animation completes. Description taps toggle through the touch listener.
     * The WebView's own id has no case in onClick, so its click does nothing there.
     */
    private void showWaitingView() {
        // click listeners
        mDescriptionMore.setOnClickListener(this);
        mEventDescription.setOnClickListener(this);
        mEventRunningRipple.setOnRippleCompleteListener(new JoinRippleListener(this));
        mToolbarOptionRipple.setOnRippleCompleteListener(new ViewModeRippleListener(this));
        mToolbarBackRipple.setOnRippleCompleteListener(new BackRippleListener(this));
        mEventDescription.setOnTouchListener(new DescriptionTouchListener(this));
        mTabLayout.setOnTabSelectedListener(new TopicTabListener(this));
    }

    /**
     * Fills the header from specialEvent, so it must run only after the null and title checks
     * pass.
     */
    private void hideWaitingView() {

        // The decode size is two thirds by one half of the screen width; a 1080 px screen gives
        // 720 by 540, with the multiplication done before the integer division.
        ImageLoader.load(mEventImage, specialEvent.getSpecialBanner())
                .progressive(true)
                .autoPlay(false)
                .resize(WadoApplication.screenWidth * 2/3, WadoApplication.screenWidth / 2)
                .show();
        // The base URL is null, and a style rule is prepended to the event's HTML to set the body
        // text to 12px.
        mEventDescription.loadDataWithBaseURL(null,
                "<style>body { font-size: 12px; }</style>" + specialEvent.getSpecialContentHtml(),
                "text/html",
                "utf-8",
                null);
        mToolbarTitle.setText("#".concat(specialEvent.getTitle()));
        // The join button shows only when the special status is 1; any other value hides it and
        // frees its space.
        mEventRunningRipple.setVisibility(specialEvent.getSpecialStatus() == 1 ?
                View.VISIBLE : View.GONE);
        // The client's onPageFinished schedules the check that enables the description toggle.
        mEventDescription.setWebViewClient(new DescriptionWebViewClient(this));

        // Runs the slide-in once the app bar has its first laid-out height.
        mAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AppBarSlideInListener(this));
    }

    /**
     * The width is capped with AT_MOST and the height left UNSPECIFIED, so the measured height is
     * the full content height and not the current 40dp box.
     */
    private int measureWebViewHeight(WebView view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Does nothing until descriptionReady is set. Expanding makes the WebView wrap its content and
     * grows the app bar and collapsing toolbar by deltaHeight, which is the measured content
     * height minus the recorded collapsed description height. Collapsing restores the fixed 40dp
     * and the recorded heights.
     */
    final void toggleDescription() {
        if (descriptionReady) {
            if (descriptionCollapsed) {
                // 展开
                RelativeLayout.LayoutParams webViewLayoutParams = (RelativeLayout.LayoutParams) mEventDescription.getLayoutParams();
                webViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mEventDescription.setLayoutParams(webViewLayoutParams);

                mDescriptionMoreIcon.setBackgroundResource(R.drawable.special_event_close);
                mDescriptionMorePrompt.setText(R.string.discover_close_event_details);

                descriptionCollapsed = false;

                // Example: content measuring 300 px against a recorded 80 px gives 220, so a 500
                // px app bar becomes 720. The measuring width is the screen minus 22dp, e.g. 1080
                // - 44 = 1036 at density 2.
                int deltaHeight = measureWebViewHeight(mEventDescription,
                        WadoApplication.screenWidth - DimenUtils.dpToPx(22.0F)) - descriptionHeight;
                ViewGroup.LayoutParams appBarLayoutParams = mAppBarLayout.getLayoutParams();
                appBarLayoutParams.height = appBarHeight + deltaHeight;
                appBarLayoutParams.width = WadoApplication.screenWidth;
                mAppBarLayout.setLayoutParams(appBarLayoutParams);
                ViewGroup.LayoutParams toolbarLayoutParams = mToolbarLayout.getLayoutParams();
                toolbarLayoutParams.height = toolbarHeight + deltaHeight;
                toolbarLayoutParams.width = WadoApplication.screenWidth;
                mToolbarLayout.setLayoutParams(toolbarLayoutParams);
            } else {
                // 关闭
                RelativeLayout.LayoutParams webViewLayoutParams = (RelativeLayout.LayoutParams) mEventDescription.getLayoutParams();
                // 40dp matches the threshold DescriptionReadyCheck uses to decide whether a toggle
                // is offered.
                webViewLayoutParams.height = DimenUtils.dpToPx(getActivity(), 40.0F);
                mEventDescription.setLayoutParams(webViewLayoutParams);

                mDescriptionMoreIcon.setBackgroundResource(R.drawable.special_event_open);
                mDescriptionMorePrompt.setText(R.string.discover_open_event_details);

                descriptionCollapsed = true;

                ViewGroup.LayoutParams appBarLayoutParams = mAppBarLayout.getLayoutParams();
                appBarLayoutParams.height = appBarHeight;
                appBarLayoutParams.width = WadoApplication.screenWidth;
                mAppBarLayout.setLayoutParams(appBarLayoutParams);
                ViewGroup.LayoutParams toolbarLayoutParams = mToolbarLayout.getLayoutParams();
                toolbarLayoutParams.height = toolbarHeight;
                toolbarLayoutParams.width = WadoApplication.screenWidth;
                mToolbarLayout.setLayoutParams(toolbarLayoutParams);
                // Re-expands the app bar without animation, so a header scrolled up while expanded
                // is fully shown at its restored height.
                mAppBarLayout.setExpanded(true, false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Posts the hidden flag, true when hidden and false when shown, each time the fragment's
        // visibility changes.
        super.onHiddenChanged(hidden);
        // Post visible message
        EventBus.getInstance().post(new FragmentVisibilityEvent(hidden));
    }

    @Override
    public void onClick(View view) {

        // The cases are the ids of the ripple views and the options row. The ripple listeners pass
        // those views here, so either route reaches the same case. Each toolbar case is skipped
        // when ClickUtils.isFastClick reports a repeat for that id.
        switch (view.getId()) {

            /** ToolBar start **/
            case R.id.toolbar_back_ripple:
                if (!ClickUtils.isFastClick(view.getId())) {
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.toolbar_option_ripple:
                if (!ClickUtils.isFastClick(view.getId())) {
                    toggleViewMode();
                }
                break;
            case R.id.toolbar_join_ripple:
                if (!ClickUtils.isFastClick(view.getId())) {
                    // Opens the popup centred on rootView, with the event title as its label and
                    // HomeFragment.instance as its fragment.
                    new LaunchChoosePopupBuilder(getActivity())
                            .setFragment(HomeFragment.instance)
                            .setLabel(specialEvent.getTitle())
                            .create()
                            .showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                            "发现_专题活动_活动详情_立即参加");
                }
                break;
            /** ToolBar end **/

            /** Description start **/
            case R.id.special_event_details_options:
                // No fast-click guard here; toggleDescription itself ignores taps until the
                // description is ready.
                toggleDescription();
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                        "发现_专题活动_活动详情_查看更多描述");
                break;

            default:
                break;
        }
    }


    /**
     * Switches between the two list layouts and notifies the topic lists of this event.
     */
    private void toggleViewMode() {
        // Any value other than 1 or 2 leaves the mode and icon unchanged, but the title event
        // below is still posted.
        if (layoutMode == 1) {
            mToolbarOption.setImageResource(R.drawable.staggered_list_enter);
            this.layoutMode = 2;
        } else if (layoutMode == 2) {
            mToolbarOption.setImageResource(R.drawable.big_image_enter);
            this.layoutMode = 1;
        }
        EventBus.getInstance().post(new CategoryTitleEvent(specialEvent.getTitle()));
    }

    @Override
    public void onDestroyView() {
        // The WebView is emptied and destroyed before the superclass tears the view down; the null
        // check covers a view that was never bound.
        if (null != mEventDescription) {
            mEventDescription.removeAllViews();
            mEventDescription.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Every listener class here is static and reaches the fragment only through the field it is
     * given.
     */
    static class AppBarHeightRecorder implements ViewTreeObserver.OnGlobalLayoutListener {
        final SpecialEventDetailFragment fragment;

        AppBarHeightRecorder(SpecialEventDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGlobalLayout() {
            // Removed before the read, so the height comes only from the first layout pass.
            fragment.mAppBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            fragment.appBarHeight = fragment.mAppBarLayout.getHeight();
        }
    }

    static class AppBarSlideInListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final SpecialEventDetailFragment fragment;

        AppBarSlideInListener(SpecialEventDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGlobalLayout() {
            fragment.mAppBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // Passes 500 and the bar's first laid-out height to UiHelper.animateSlideUpFrom.
            UiHelper.animateSlideUpFrom(fragment.mAppBarLayout, 500, fragment.mAppBarLayout.getHeight());
        }
    }

    static class DescriptionHeightRecorder implements ViewTreeObserver.OnGlobalLayoutListener {
        final SpecialEventDetailFragment fragment;

        DescriptionHeightRecorder(SpecialEventDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGlobalLayout() {
            fragment.mEventDescription.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // This is the collapsed height that toggleDescription subtracts from the full measured
            // height.
            fragment.descriptionHeight = fragment.mEventDescription.getHeight();
        }
    }

    static class ToolbarHeightRecorder implements ViewTreeObserver.OnGlobalLayoutListener {
        final SpecialEventDetailFragment fragment;

        ToolbarHeightRecorder(SpecialEventDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGlobalLayout() {
            fragment.mToolbarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            fragment.toolbarHeight = fragment.mToolbarLayout.getHeight();
        }
    }

    static class JoinRippleListener implements RippleCompleteListener {
        final SpecialEventDetailFragment fragment;

        JoinRippleListener(SpecialEventDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onComplete(RippleView ripplewidget) {
            // Routed through onClick with the ripple view, so the fast-click guard and id switch
            // apply.
            fragment.onClick(fragment.mEventRunningRipple);
        }
    }

    static class ViewModeRippleListener implements RippleCompleteListener {
        final SpecialEventDetailFragment fragment;

        ViewModeRippleListener(SpecialEventDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onComplete(RippleView ripplewidget) {
            fragment.onClick(fragment.mToolbarOptionRipple);
        }
    }

    static class BackRippleListener implements RippleCompleteListener {
        final SpecialEventDetailFragment fragment;

        BackRippleListener(SpecialEventDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onComplete(RippleView ripplewidget) {
            fragment.onClick(fragment.mToolbarBackRipple);
        }
    }

    static class DescriptionTouchListener implements View.OnTouchListener {
        final SpecialEventDetailFragment fragment;

        DescriptionTouchListener(SpecialEventDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionevent) {
            // Only ACTION_UP counts, so each tap toggles once. Returning false leaves the touch to the
            // WebView.
            if (view.getId() == R.id.event_description && motionevent.getAction() == MotionEvent.ACTION_UP) {
                fragment.toggleDescription();
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "\u53D1\u73B0_\u4E13\u9898\u6D3B\u52A8_\u6D3B\u52A8\u8BE6\u60C5_\u67E5\u770B\u66F4\u591A\u63CF\u8FF0");
            }
            return false;
        }
    }

    static class TopicTabListener implements TabLayout.OnTabSelectedListener {
        final SpecialEventDetailFragment fragment;

        TopicTabListener(SpecialEventDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Moves the pager to the chosen tab, posts its position to subscribers, then logs an
            // analytics label.
            fragment.mTopicViewPager.setCurrentItem(tab.getPosition());
            // Post message to respond to the tab change
            EventBus.getInstance().post(new TabSelectedEvent(tab.getPosition()));
            // Labels follow the tab's content: with three tabs, positions 1 and 2 log the same
            // labels that positions 0 and 1 log with two tabs.
            if (fragment.specialEvent.isChoicenessEnable()) {
                switch (tab.getPosition()) {
                    case 0:
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "\u53D1\u73B0_\u4E13\u9898\u6D3B\u52A8_\u6D3B\u52A8\u8BE6\u60C5_\u7CBE\u9009\u70B9\u51FB");
                        break;

                    case 1:
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "\u53D1\u73B0_\u4E13\u9898\u6D3B\u52A8_\u6D3B\u52A8\u8BE6\u60C5_\u6700\u65B0\u70B9\u51FB");
                        break;

                    case 2:
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "\u53D1\u73B0_\u4E13\u9898\u6D3B\u52A8_\u6D3B\u52A8\u8BE6\u60C5_\u6700\u70ED\u70B9\u51FB");
                        break;

                    default:
                        break;
                }
            } else {
                switch (tab.getPosition()) {
                    case 0:
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "\u53D1\u73B0_\u4E13\u9898\u6D3B\u52A8_\u6D3B\u52A8\u8BE6\u60C5_\u6700\u65B0\u70B9\u51FB");
                        break;

                    case 1:
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "\u53D1\u73B0_\u4E13\u9898\u6D3B\u52A8_\u6D3B\u52A8\u8BE6\u60C5_\u6700\u70ED\u70B9\u51FB");
                        break;

                    default:
                        break;
                }
            }
        }

        /**
         * Unselect and reselect need no action.
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    static class DescriptionWebViewClient extends WebViewClient {
        final SpecialEventDetailFragment fragment;

        DescriptionWebViewClient(SpecialEventDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageFinished(WebView webview, String s) {
            // A Handler on the current thread's looper runs the check 300 ms later, so the content
            // height is read after that delay.
            super.onPageFinished(webview, s);
            (new Handler()).postDelayed(new DescriptionReadyCheck(this), 300L);
        }
    }

    /**
     * Shows the expand/collapse option once the description has loaded, unless it is shorter than the collapsed height.
     */
    static class DescriptionReadyCheck implements Runnable {

        final DescriptionWebViewClient webViewClient;

        @Override
        public void run() {
            // Skips everything if the fragment was detached or its options row was unbound during
            // the delay.
            if (webViewClient.fragment.isAdded() && webViewClient.fragment.mDescriptionMore != null) {
                // Content of at least 40dp enables the toggle (the content height is in CSS pixels,
                // one a dp). Shorter content leaves descriptionReady false, so taps do nothing.
                if (webViewClient.fragment.mEventDescription == null || webViewClient.fragment.mEventDescription.getContentHeight() >= 40) {
                    webViewClient.fragment.descriptionReady = true;
                    webViewClient.fragment.mDescriptionMore.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the options row but keeps its layout space.
                    webViewClient.fragment.mDescriptionMore.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Holds the client only to reach its fragment field.
         */
        DescriptionReadyCheck(DescriptionWebViewClient client) {
            webViewClient = client;
        }
    }
}
