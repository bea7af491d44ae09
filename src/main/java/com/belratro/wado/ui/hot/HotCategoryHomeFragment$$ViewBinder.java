/*
 * Binds HotCategoryHomeFragment's pager, back button ripple and tab layout by resource id and
 * returns an unbinder for them.
 */
package com.belratro.wado.ui.hot;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class HotCategoryHomeFragment$$ViewBinder<T extends HotCategoryHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // Delegates to bindViews so a subclass can change the lookups without changing bind.
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and keeps the target.
    HotCategoryHomeFragmentUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails if the id is missing from source, and castView fails if the view is not of
    // the field's type; the quoted field name appears in either error.
    target.mHotPager = finder.castView((View) finder.findRequiredView(source, R.id.fragment_hot_page, "field 'mHotPager'"), R.id.fragment_hot_page, "field 'mHotPager'");
    target.mBackbtnRipple = finder.castView((View) finder.findRequiredView(source, R.id.category_back_ripple, "field 'mBackbtnRipple'"), R.id.category_back_ripple, "field 'mBackbtnRipple'");
    target.mTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.category_home_tab, "field 'mTabLayout'"), R.id.category_home_tab, "field 'mTabLayout'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return a different unbinder.
   */
  protected HotCategoryHomeFragmentUnbinder<T> createUnbinder(T target) {
    return new HotCategoryHomeFragmentUnbinder<T>(target);
  }
}
