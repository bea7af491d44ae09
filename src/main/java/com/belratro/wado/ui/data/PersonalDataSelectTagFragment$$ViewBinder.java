/*
 * Binds the tag page's TopBar and tag container by id. bind, the untyped ViewBinder entry point,
 * casts the target and hands off to bindViews, which creates the unbinder through createUnbinder
 * and then assigns both views.
 */
package com.belratro.wado.ui.data;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.TopBar;
import com.wadoufdg.rthtjhc.R;

public class PersonalDataSelectTagFragment$$ViewBinder<T extends PersonalDataSelectTagFragment> implements ViewBinder {
  public Unbinder bindViews(Finder finder, T target, Object source) {
    PersonalDataSelectTagFragmentUnbinder<T> unbinder = createUnbinder(target);
    // Both views are required: a missing id fails the bind with the quoted field description
    // instead of leaving the field null.
    target.mTopBar = (TopBar) finder.castView(finder.findRequiredView(source, R.id.personal_data_select_tag_topbar, "field 'mTopBar'"), R.id.personal_data_select_tag_topbar, "field 'mTopBar'");
    target.mTagContainer = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.personal_data_select_tag_container, "field 'mTagContainer'"), R.id.personal_data_select_tag_container, "field 'mTagContainer'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can return an unbinder that releases more fields.
   */
  protected PersonalDataSelectTagFragmentUnbinder<T> createUnbinder(T target) {
    return new PersonalDataSelectTagFragmentUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The unchecked cast still checks against PersonalDataSelectTagFragment at run time, so a
    // target of another type throws ClassCastException.
    return bindViews(finder, (T) target, source);
  }
}
