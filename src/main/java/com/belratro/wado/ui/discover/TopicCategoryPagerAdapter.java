/*
 * Pages a fixed list of TopicCategoryFragment instances, given at construction, through a
 * ViewPager; page titles are optional and set separately through setTitles.
 */
package com.belratro.wado.ui.discover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belratro.wado.ui.hot.TopicCategoryFragment;

import java.util.List;

class TopicCategoryPagerAdapter extends FragmentPagerAdapter {
    private List<TopicCategoryFragment> fragments;
    private List<String> titles;

    TopicCategoryPagerAdapter(List<TopicCategoryFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    public TopicCategoryFragment getFragment(int position) {
        return fragments.get(position);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes only from fragments; titles do not affect it.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public CharSequence getPageTitle(int position) {
        // Returns an empty title when no titles were set or the list is shorter than the pages,
        // e.g. three pages with two titles give "" for position 2.
        return titles == null || position >= titles.size() ? "" : this.titles.get(position % this.titles.size());
    }

}
