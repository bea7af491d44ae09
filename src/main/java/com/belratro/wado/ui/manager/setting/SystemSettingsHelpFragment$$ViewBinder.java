/*
 * Binds the two views of a SystemSettingsHelpFragment by looking up their ids in the given source
 * and casting them to the field types. It then returns a SystemSettingsHelpUnbinder that later
 * nulls the same two fields.
 */
package com.belratro.wado.ui.manager.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SystemSettingsHelpFragment$$ViewBinder<T extends SystemSettingsHelpFragment> implements ViewBinder {
  /**
   * The quoted field descriptions are what Butter Knife reports when a required view is missing or
   * has the wrong type.
   */
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    SystemSettingsHelpUnbinder<T> unbinder = createUnbinder(target);
    target.mTopBar = finder.castView(finder.findRequiredView(source, R.id.system_help_topbar,
        "field 'mTopBar'"), R.id.system_help_topbar, "field 'mTopBar'");
    target.mOnlineServiceRipple = finder.castView(finder.findRequiredView(source, R.id.online_service_ripple,
        "field 'mOnlineServiceRipple'"), R.id.online_service_ripple, "field 'mOnlineServiceRipple'");
    return unbinder;
  }

  protected SystemSettingsHelpUnbinder<T> createUnbinder(T target) {
    return new SystemSettingsHelpUnbinder<>(target);
  }

  /**
   * Entry point: it casts the target to T and delegates to bindViews, so a target of another type
   * fails with ClassCastException.
   */
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }
}
