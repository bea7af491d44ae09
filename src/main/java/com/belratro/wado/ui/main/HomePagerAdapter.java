/*
 * Serves the main screen pager's pages from a list the caller supplies. Positions map straight to
 * list indexes, and the page count is the list's size.
 */
package com.belratro.wado.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's four tabs, one fragment each.
 */
class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept by reference, so later changes to it show up in getItem and
     * getCount.
     */
    private final List<Fragment> fragments;

    HomePagerAdapter(HomeFragment home, List<Fragment> fragments, FragmentManager manager) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size minus 1 throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
