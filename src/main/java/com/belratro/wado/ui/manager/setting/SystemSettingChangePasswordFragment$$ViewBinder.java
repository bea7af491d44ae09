/*
 * Looks up each annotated view of a SystemSettingChangePasswordFragment in a Butter Knife source
 * and assigns it to the matching field. bind delegates straight to bindViews, which makes the
 * unbinder first, fills the ten fields in turn, and returns the unbinder for the caller to keep
 * and later call.
 */
package com.belratro.wado.ui.manager.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.wadoufdg.rthtjhc.R;

public class SystemSettingChangePasswordFragment$$ViewBinder<T extends SystemSettingChangePasswordFragment> implements butterknife.internal.ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    // Made before any lookup, but only returned once every field is set; if a lookup throws, the
    // caller never receives it.
    ChangePasswordUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails with an error naming the field when the id is missing from the
    // source, and castView fails with the field and id when the view is not of the field's type,
    // so a layout change that drops or retypes a view stops binding here.
    target.changePasswordOld = finder.castView(finder.findRequiredView(source, R.id.change_password_old, "field 'changePasswordOld'"), R.id.change_password_old, "field 'changePasswordOld'");
    target.changePasswordNew = finder.castView(finder.findRequiredView(source, R.id.change_password_new, "field 'changePasswordNew'"), R.id.change_password_new, "field 'changePasswordNew'");
    target.submitChangePassword = finder.castView(finder.findRequiredView(source, R.id.system_setting_change_password_submit_ripple, "field 'submitChangePassword'"), R.id.system_setting_change_password_submit_ripple, "field 'submitChangePassword'");
    target.mTopBar = finder.castView(finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'"), R.id.top_bar, "field 'mTopBar'");
    target.changePasswordbg = finder.castView(finder.findRequiredView(source, R.id.system_setting_change_password_root_layout, "field 'changePasswordbg'"), R.id.system_setting_change_password_root_layout, "field 'changePasswordbg'");
    target.oldPasswordVisibilityFlag = finder.castView(finder.findRequiredView(source, R.id.old_password_visibility_flag, "field 'oldPasswordVisibilityFlag'"), R.id.old_password_visibility_flag, "field 'oldPasswordVisibilityFlag'");
    target.newPasswordVisibilityFlag = finder.castView(finder.findRequiredView(source, R.id.new_password_visibility_flag, "field 'newPasswordVisibilityFlag'"), R.id.new_password_visibility_flag, "field 'newPasswordVisibilityFlag'");
    target.oldPasswordVisibilityFlagRipple = finder.castView(finder.findRequiredView(source, R.id.old_password_visibility_flag_ripple, "field 'oldPasswordVisibilityFlagRipple'"), R.id.old_password_visibility_flag_ripple, "field 'oldPasswordVisibilityFlagRipple'");
    target.newPasswordVisibilityFlagRipple = finder.castView(finder.findRequiredView(source, R.id.new_password_visibility_flag_ripple, "field 'newPasswordVisibilityFlagRipple'"), R.id.new_password_visibility_flag_ripple, "field 'newPasswordVisibilityFlagRipple'");
    target.mSnackbarView = finder.castView(finder.findRequiredView(source, R.id.snackbar_tip, "field 'mSnackbarView'"), R.id.snackbar_tip, "field 'mSnackbarView'");

    // The caller keeps this unbinder and calls unbind when the views go away, which releases the
    // fields set above.
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder subtype, which bindViews then returns.
   */
  protected ChangePasswordUnbinder<T> createUnbinder(T target) {
    return new ChangePasswordUnbinder<T>(target);
  }
}
