/*
 * Binds the five view fields of a PersonalDataModifyFragment by resource id and returns an
 * unbinder for that target. bind casts the untyped target and delegates to bindViews. bindViews
 * looks up each view with findRequiredView and castView, so a missing or mistyped view fails
 * during binding. The unbinder comes from the overridable createUnbinder.
 */
package com.belratro.wado.ui.data;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class PersonalDataModifyFragment$$ViewBinder<T extends PersonalDataModifyFragment> implements ViewBinder {
  /**
   * The unbinder is built first. The title, limit text and editor are then bound, followed by the
   * two ripple buttons.
   */
  public Unbinder bindViews(Finder finder, T target, Object source) {
    PersonalDataModifyFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.personal_data_modify_title, "field 'mTitle'"), R.id.personal_data_modify_title, "field 'mTitle'");
    target.mLimitedText = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_num_limited, "field 'mLimitedText'"), R.id.text_num_limited, "field 'mLimitedText'");
    target.mEditData = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit_personal_data, "field 'mEditData'"), R.id.edit_personal_data, "field 'mEditData'");
    target.mCancelRipple = (RippleView) finder.castView(finder.findRequiredView(source, R.id.modify_personal_data_cancel_ripple, "field 'mCancelRipple'"), R.id.modify_personal_data_cancel_ripple, "field 'mCancelRipple'");
    target.mSubmitRipple = (RippleView) finder.castView(finder.findRequiredView(source, R.id.modify_personal_data_submit_ripple, "field 'mSubmitRipple'"), R.id.modify_personal_data_submit_ripple, "field 'mSubmitRipple'");
    return unbinder;
  }

  protected PersonalDataModifyFragmentUnbinder<T> createUnbinder(T target) {
    return new PersonalDataModifyFragmentUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target that is not a PersonalDataModifyFragment throws ClassCastException at this cast.
    return bindViews(finder, (T) target, source);
  }
}
