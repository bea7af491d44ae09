/*
 * Binds the hot users page's four view fields with ButterKnife: bind looks up each id in the
 * source, casts the view to the type of the field it fills, stores it on the target, then returns
 * the unbinder made by createUnbinder. A missing id or a view of the wrong class stops the whole
 * bind, with the quoted field name in the error.
 */
package com.belratro.wado.ui.hot;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

/**
 * Fills the hot users page's view fields from its layout by id.
 */
public class HotPeopleFragment$$ViewBinder<T extends HotPeopleFragment> implements ViewBinder<T> {

  /**
   * Overridable so a subclass can supply its own unbinder for the same target.
   */
  protected HotPeopleFragmentUnbinder<T> createUnbinder(T target) {
    return new HotPeopleFragmentUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HotPeopleFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.hot_people_list, "field 'mHotCategoryListView'");
    target.mHotCategoryListView = finder.castView(view, R.id.hot_people_list, "field 'mHotCategoryListView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.hot_people_return_ripple, "field 'mReturnRipple'");
    target.mReturnRipple = finder.castView(view, R.id.hot_people_return_ripple, "field 'mReturnRipple'");
    view = finder.findRequiredView(source, R.id.hot_people_vip_ripple, "field 'mVipRipple'");
    target.mVipRipple = finder.castView(view, R.id.hot_people_vip_ripple, "field 'mVipRipple'");
    return unbinder;
  }
}
