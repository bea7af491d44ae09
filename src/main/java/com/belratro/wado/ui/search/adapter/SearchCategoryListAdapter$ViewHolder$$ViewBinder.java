/*
 * Fills the title, name and ripple fields of a SearchCategoryListAdapter row holder from the row
 * view; each id must be present and is cast to its field's type, and bind returns the unbinder
 * made for the holder.
 */
package com.belratro.wado.ui.search.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SearchCategoryListAdapter$ViewHolder$$ViewBinder<T extends SearchCategoryListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CategoryViewHolderUnbinder<T> result = createUnbinder(target);
    View view;
    // If item_category_text is missing, the error names categoryTitle, the field given alongside
    // the id.
    view = finder.findRequiredView(source, R.id.item_category_text, "field 'categoryTitle'");
    target.categoryTitle = finder.castView(view, R.id.item_category_text, "field 'categoryTitle'");
    view = finder.findRequiredView(source, R.id.item_category_name, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.item_category_name, "field 'categoryName'");
    view = finder.findRequiredView(source, R.id.item_category_filter_ripple, "field 'mItemRipple'");
    target.mItemRipple = finder.castView(view, R.id.item_category_filter_ripple, "field 'mItemRipple'");
    return result;
  }

  protected CategoryViewHolderUnbinder<T> createUnbinder(T target) {
    return new CategoryViewHolderUnbinder<T>(target);
  }
}
