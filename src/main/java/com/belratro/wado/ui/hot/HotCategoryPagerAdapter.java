/*
 * Serves a fixed list of HotCategoryFragment pages to a ViewPager. The page count and the pages
 * come from that list, and the page titles come from the owning fragment's tabTitles.
 */
package com.belratro.wado.ui.hot;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class HotCategoryPagerAdapter extends FragmentPagerAdapter {

    final HotCategoryHomeFragment owner;
    private List<HotCategoryFragment> fragments;

    public HotCategoryPagerAdapter(HotCategoryHomeFragment owner,
                                   List fragments, FragmentManager fm) {
        super(fm);

        this.owner = owner;
        this.fragments = fragments;
    }

    public HotCategoryFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps the position by the number of titles. With two titles, position 3 reads index 1.
        // An empty title list makes the modulo throw ArithmeticException.
        return owner.tabTitles.get(position % owner.tabTitles.size());
    }

}
