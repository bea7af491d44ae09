/*
 * Binds the filter thumbnail holder's image, name and underline fields by finding each required
 * view by id in the source. It returns the unbinder that can later null all three fields.
 */
package com.belratro.wado.ui.photo.filter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class FilterThumbnailAdapter$ViewHolder$$ViewBinder<T extends FilterThumbnailAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FilterThumbnailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.filter_thumbnail_image, "field 'filterImage'");
    target.filterImage = finder.castView(view, R.id.filter_thumbnail_image, "field 'filterImage'");
    view = finder.findRequiredView(source, R.id.filter_thumbnail_name, "field 'filterName'");
    target.filterName = finder.castView(view, R.id.filter_thumbnail_name, "field 'filterName'");
    // The underline field is typed as a plain View, so unlike the image and name it is stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.filter_thumbnail_line, "field 'line'");
    target.line = view;
    return unbinder;
  }

  protected FilterThumbnailUnbinder<T> createUnbinder(T target) {
    return new FilterThumbnailUnbinder<T>(target);
  }
}
