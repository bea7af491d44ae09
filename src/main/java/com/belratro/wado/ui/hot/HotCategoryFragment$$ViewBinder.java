/*
 * Binds HotCategoryFragment's refresh layout and category list view by resource id and returns an
 * unbinder that undoes the binding.
 */
package com.belratro.wado.ui.hot;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class HotCategoryFragment$$ViewBinder<T extends HotCategoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // Binding always goes through bindViews, which a subclass may override.
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    // The unbinder is created first and holds the target for later clearing.
    HotCategoryFragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, and castView converts the found
    // view to the field's type; the quoted field name appears in the error for either failure.
    target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mHotCategoryListView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_hot_category_list, "field 'mHotCategoryListView'"), R.id.fragment_hot_category_list, "field 'mHotCategoryListView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder.
   */
  protected HotCategoryFragmentUnbinder<T> createUnbinder(T target) {
    return new HotCategoryFragmentUnbinder<T>(target);
  }
}
