package com.belratro.wado.ui.discover;

import android.support.design.widget.TabLayout;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.TabSelectedEvent;
import com.belratro.wado.common.utils.AnalyticsUtils;

class SpecialEventDetailFragment$9 implements TabLayout.OnTabSelectedListener {
    final SpecialEventDetailFragment fragment;
    
    SpecialEventDetailFragment$9(SpecialEventDetailFragment specialeventdetailfragment) {
        this.fragment = specialeventdetailfragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The same tab value drives the pager page and the posted TabSelectedEvent.
        fragment.mTopicViewPager.setCurrentItem(tab.getPosition());
        // Post message to respond to the tab change
        EventBus.getInstance().post(new TabSelectedEvent(tab.getPosition()));
        // Cases follow tab order. Without the first tab, the two-tab branch reuses the labels of
        // cases 1 and 2 at positions 0 and 1.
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

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
