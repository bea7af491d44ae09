/*
 * Pages a caller-supplied list of topic category fragments and takes tab titles from the owning
 * home fragment. The list is kept by reference, so its current size sets the page count, and
 * getItem returns the stored instance.
 */
package com.belratro.wado.ui.hot;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class TopicCategoryPagerAdapter extends FragmentPagerAdapter {

  final TopicCategoryHomeFragment homeFragment;

  public TopicCategoryPagerAdapter(TopicCategoryHomeFragment outer, List<TopicCategoryFragment> fragments,
                                   FragmentManager fm) {
    super(fm);
    homeFragment = outer;
    this.fragments = fragments;
  }

  private List<TopicCategoryFragment> fragments;

  public TopicCategoryFragment getFragment(int position) {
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
    // Titles repeat when there are more pages than titles: with 3 titles, position 4 uses title 1.
    // tabTitles must be non-empty, since a remainder by zero throws ArithmeticException.
    return homeFragment.tabTitles.get(position % homeFragment.tabTitles.size());
  }

}
