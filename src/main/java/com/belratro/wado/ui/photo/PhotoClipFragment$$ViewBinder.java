/*
 * Looks up the six views of a PhotoClipFragment by id in the source, assigns them to its fields
 * and returns a PhotoClipUnbinder that later nulls the same six fields. The unbinder is created
 * before the lookups, but it reaches the caller only if every required view is found.
 */
package com.belratro.wado.ui.photo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class PhotoClipFragment$$ViewBinder<T extends PhotoClipFragment> implements ViewBinder {
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    PhotoClipUnbinder<T> unbinder = createUnbinder(target);
    target.mCancel = finder.castView(finder.findRequiredView(source, R.id.clip_image_cancel,
        "field 'mCancel'"), R.id.clip_image_cancel, "field 'mCancel'");
    target.mCancelRipple = finder.castView(finder.findRequiredView(source, R.id.clip_image_cancel_ly,
        "field 'mCancelRipple'"), R.id.clip_image_cancel_ly, "field 'mCancelRipple'");
    target.mConfirm = finder.castView(finder.findRequiredView(source, R.id.clip_image_confirm,
        "field 'mConfirm'"), R.id.clip_image_confirm, "field 'mConfirm'");
    target.mConfirmRipple = finder.castView(finder.findRequiredView(source, R.id.clip_image_confirm_ly,
        "field 'mConfirmRipple'"), R.id.clip_image_confirm_ly, "field 'mConfirmRipple'");
    // mDisplayAreaLayout is declared as a plain View, so the found view is assigned without
    // castView.
    target.mDisplayAreaLayout = finder.findRequiredView(source, R.id.fragment_clip_center_layout,
        "field 'mDisplayAreaLayout'");
    target.mClipView = finder.castView(finder.findRequiredView(source, R.id.fragment_clip_photo_view,
        "field 'mClipView'"), R.id.fragment_clip_photo_view, "field 'mClipView'");
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass binder return its own unbinder type.
   */
  protected PhotoClipUnbinder<T> createUnbinder(T target) {
    return new PhotoClipUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }
}
