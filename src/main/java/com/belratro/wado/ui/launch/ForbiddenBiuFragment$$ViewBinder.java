/*
 * Binds ForbiddenBiuFragment's back button, reason text and remaining-time text from the
 * fragment's view: bindViews looks up each id, casts the view to the field's type and assigns it,
 * then returns an unbinder that nulls the same three fields.
 */
package com.belratro.wado.ui.launch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class ForbiddenBiuFragment$$ViewBinder<T extends ForbiddenBiuFragment> implements ViewBinder {
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    ForbiddenBiuFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent, so a layout missing
    // any of the three views fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.gag_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.gag_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.gag_reason, "field 'mGagReason'");
    target.mGagReason = finder.castView(view, R.id.gag_reason, "field 'mGagReason'");
    view = finder.findRequiredView(source, R.id.gag_left_time, "field 'mGagLeftTime'");
    target.mGagLeftTime = finder.castView(view, R.id.gag_left_time, "field 'mGagLeftTime'");
    return unbinder;
  }

  protected ForbiddenBiuFragmentUnbinder<T> createUnbinder(T target) {
    return new ForbiddenBiuFragmentUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }
}
