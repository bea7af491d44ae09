/*
 * ViewPager adapter that serves a given list of fragments, one page for each entry, in list order.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The chat's emotion kinds as pages.
 */
public class EmotionPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    /**
     * The caller's list is kept by reference, and getItem and getCount read it directly.
     */
    public EmotionPageAdapter(List<Fragment> fragments, FragmentManager manager) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
