/*
 * Nulls the filter thumbnail holder's image, name and underline fields on the first unbind, then
 * drops the target so calling unbind again throws IllegalStateException.
 */
package com.belratro.wado.ui.photo.filter;

import butterknife.Unbinder;

public class FilterThumbnailUnbinder<T extends FilterThumbnailAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected FilterThumbnailUnbinder(T target) {
    this.target = target;
  }

  protected void clearFields(T target) {
    target.filterImage = null;
    target.filterName = null;
    target.line = null;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }
}
