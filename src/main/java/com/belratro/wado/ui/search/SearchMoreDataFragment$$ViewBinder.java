/*
 * Binds the three views declared with BindView in SearchMoreDataFragment: for each id it finds the
 * required view in the source, casts it to the field's type and assigns it to the target, then
 * returns the unbinder created for that target.
 */
package com.belratro.wado.ui.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SearchMoreDataFragment$$ViewBinder<T extends SearchMoreDataFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SearchMoreDataFragmentUnbinder<T> result = createUnbinder(target);
    View view;
    // The quoted field name is what the error message names when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.square_filter_more_data_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.square_filter_more_data_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.square_filter_more_data_key, "field 'mKeyWordText'");
    target.mKeyWordText = finder.castView(view, R.id.square_filter_more_data_key, "field 'mKeyWordText'");
    view = finder.findRequiredView(source, R.id.square_filter_more_data_list, "field 'mMoreDataListView'");
    target.mMoreDataListView = finder.castView(view, R.id.square_filter_more_data_list, "field 'mMoreDataListView'");
    return result;
  }

  protected SearchMoreDataFragmentUnbinder<T> createUnbinder(T target) {
    return new SearchMoreDataFragmentUnbinder<T>(target);
  }
}
