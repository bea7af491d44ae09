/*
 * Hosts two HotCategoryFragment lists in a ViewPager with a tab strip and a back button. Page 0 is
 * list type 2 and page 1 list type 1; choosing a tab moves the pager and posts a
 * CategoryRefreshEvent carrying the tab position, which a list uses to reload itself while still
 * empty. Hiding or showing this fragment is forwarded to the lists as a CategoryHiddenEvent on the
 * same event bus. All setup runs from initViews.
 */
package com.belratro.wado.ui.hot;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.CategoryHiddenEvent;
import com.belratro.wado.common.Bus.event.CategoryRefreshEvent;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class HotCategoryHomeFragment extends BaseFragment {
    private static final String TAG = HotCategoryHomeFragment.class.getSimpleName();
    @BindView(R.id.fragment_hot_page)
    ViewPager mHotPager;
    @BindView(R.id.category_back_ripple)
    RippleView mBackbtnRipple;
    @BindView(R.id.category_home_tab)
    TabLayout mTabLayout;
    List<String> tabTitles;
    /**
     * -1 when no argument was given; only 0 and 1 select a page.
     */
    private int initPageIndex = -1;
    private HotCategoryPagerAdapter pagerAdapter;

    public static HotCategoryHomeFragment newInstance(int initPageIndex) {
        HotCategoryHomeFragment hotCategoryHomeFragment = new HotCategoryHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("initPageIndex",initPageIndex);
        hotCategoryHomeFragment.setArguments(bundle);
        return hotCategoryHomeFragment;
    }

    private void initWindowParams() {
        if (getArguments()!=null){
            initPageIndex = getArguments().getInt("initPageIndex",-1);
        }
        List<HotCategoryFragment> fragments = new ArrayList<HotCategoryFragment>();
        // This order fixes the page-to-list-type mapping that
        // HotCategoryFragment.onCategoryRefreshIfNeed relies on: index 0 is type 2, index 1 is
        // type 1.
        fragments.add(HotCategoryFragment.newInstance(2));
        fragments.add(HotCategoryFragment.newInstance(1));
        pagerAdapter = new HotCategoryPagerAdapter(this,fragments,getChildFragmentManager());
        mHotPager.setAdapter(pagerAdapter);
        // Any other value, including the default -1, opens the first page.
        if (initPageIndex == 0 || initPageIndex == 1){
            mHotPager.setCurrentItem(initPageIndex);
        }else{
            mHotPager.setCurrentItem(0);
        }
        mBackbtnRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView r) {
                // Rapid repeated taps, checked by view id, are filtered before the back stack is
                // popped.
                if (!ClickUtils.isFastClick(mBackbtnRipple.getId()))
                    getFragmentManager().popBackStack();
            }
        });
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.hot_topic_category_hottest));
        tabTitles.add(getString(R.string.hot_topic_category_latest));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)));
        // setupWithViewPager rebuilds the tab strip from the pager adapter's page titles, so the
        // displayed titles come from pagerAdapter.
        mTabLayout.setupWithViewPager(mHotPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Switches the page, notifies the lists and tracks the chosen tab
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mHotPager.setCurrentItem(tab.getPosition());
                // tab.getPosition() serves both as the page index and as the refresh event type, so tab
                // order and page order must stay aligned.
                EventBus.getInstance().post(new CategoryRefreshEvent(tab.getPosition()));
                // Only positions 0 and 1 are logged; any other position still posts the refresh
                // event but logs nothing.
                switch (tab.getPosition()){
                    case 0:
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现页_标签_最热");
                        break;
                    case 1:
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现页_标签_最新");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_category_home;
    }

    @Override
    protected void initViews() {
        // Marks the fragment started before building the pager, tabs and listeners.
        started = true;
        initWindowParams();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Subscribers such as HotCategoryFragment.onCategoryHomeHiddenChange apply the same hidden
        // flag to release or redraw their images.
        EventBus.getInstance().post(new CategoryHiddenEvent(hidden));
    }
}
