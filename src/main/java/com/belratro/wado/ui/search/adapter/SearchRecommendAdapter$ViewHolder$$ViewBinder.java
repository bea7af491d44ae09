/*
 * Fills the name, special label and ripple fields of a SearchRecommendAdapter row holder, finding
 * each id as a required view in the source and casting it to the field's type, then returns the
 * unbinder made for that holder.
 */
package com.belratro.wado.ui.search.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SearchRecommendAdapter$ViewHolder$$ViewBinder<T extends SearchRecommendAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    RecommendViewHolderUnbinder<T> result = createUnbinder(target);
    View view;
    // item_category_name is also an id in the category row layout; here it is looked up in the
    // recommend row passed as source.
    view = finder.findRequiredView(source, R.id.item_category_name, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.item_category_name, "field 'categoryName'");
    view = finder.findRequiredView(source, R.id.item_category_special_label, "field 'specialLabel'");
    target.specialLabel = finder.castView(view, R.id.item_category_special_label, "field 'specialLabel'");
    view = finder.findRequiredView(source, R.id.item_category_recommend_item_ripple, "field 'mItemRipple'");
    target.mItemRipple = finder.castView(view, R.id.item_category_recommend_item_ripple, "field 'mItemRipple'");
    return result;
  }

  protected RecommendViewHolderUnbinder<T> createUnbinder(T target) {
    return new RecommendViewHolderUnbinder<T>(target);
  }
}
