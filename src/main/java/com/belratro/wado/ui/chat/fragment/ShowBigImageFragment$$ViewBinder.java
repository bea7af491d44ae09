/*
 * Binds ShowBigImageFragment's view fields. bindFields looks up the pager and the save button by
 * id, fails if either is missing, casts and assigns them, and returns an unbinder that later nulls
 * both.
 */
package com.belratro.wado.ui.chat.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.HackyViewPager;
import com.wado.app.R;

public class ShowBigImageFragment$$ViewBinder<T extends ShowBigImageFragment> implements ViewBinder {

  public Unbinder bindFields(Finder finder, T fragment, Object source) {
    ShowBigImageFragmentUnbinder<T> unbinder = createUnbinder(fragment);

    Object object;
    object = finder.findRequiredView(source, R.id.fragment_photo_show_main, "field 'mPhotoShowZone'");
    fragment.mPhotoShowZone = (HackyViewPager) finder.castView((View) object, R.id.fragment_photo_show_main, "field 'mPhotoShowZone'");
    object = finder.findRequiredView(source, R.id.save_photo, "field 'mSaveToLocal'");
    fragment.mSaveToLocal = (ImageButton) finder.castView((View) object, R.id.save_photo, "field 'mSaveToLocal'");
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can return an unbinder that clears extra fields.
   */
  protected ShowBigImageFragmentUnbinder<T> createUnbinder(T fragment) {
    return new ShowBigImageFragmentUnbinder<T>(fragment);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    // Unchecked cast: the target must be a ShowBigImageFragment or a subclass, otherwise a
    // ClassCastException is thrown.
    return bindFields(finder, (T) target, source);
  }
}
