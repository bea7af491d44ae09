/*
 * Finds the photo pager and the save ripple of a PhotoShowFragment by id in the source, casts them
 * to the field types, and returns a PhotoShowUnbinder that later nulls both fields. A missing view
 * stops binding before the unbinder is returned.
 */
package com.belratro.wado.ui.photo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class PhotoShowFragment$$ViewBinder<T extends PhotoShowFragment> implements ViewBinder {
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    PhotoShowUnbinder<T> unbinder = createUnbinder(target);
    target.mPhotoShowZone = finder.castView(finder.findRequiredView(source, R.id.fragment_photo_show_main,
        "field 'mPhotoShowZone'"), R.id.fragment_photo_show_main, "field 'mPhotoShowZone'");
    target.mSavePhotoRipple = finder.castView(finder.findRequiredView(source, R.id.save_photo_ripple,
        "field 'mSavePhotoRipple'"), R.id.save_photo_ripple, "field 'mSavePhotoRipple'");
    return unbinder;
  }

  protected PhotoShowUnbinder<T> createUnbinder(T target) {
    return new PhotoShowUnbinder<>(target);
  }

  /**
   * Entry point: it casts the target to T and delegates to bindViews.
   */
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }
}
