/*
 * Binds the views of a RegisterSetUserInfoFragment. bindViews takes ten layout ids, looks each one
 * up in source through the Finder, casts it to the matching field's type and assigns it to the
 * target. It then returns the unbinder that createHolder made before the first assignment. bind is
 * the untyped ViewBinder entry point; it casts the target to T and calls bindViews.
 */
package com.belratro.wado.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class RegisterSetUserInfoFragment$$ViewBinder<T extends RegisterSetUserInfoFragment> implements ViewBinder {
  public Unbinder bindViews(Finder finder, T target, Object source) {
    // The unbinder is made from the target before the fields are set, and it is the value returned
    // to the caller.
    RegisterSetUserInfoFragmentUnbinder<T> unbinder = createHolder(target);
    // A missing id or a view of the wrong type fails with the quoted field name in the message.
    // The target's fields are package-visible so that this binder can assign them.
    target.mBack = finder.castView(finder.findRequiredView(source, R.id.set_user_info_back, "field 'mBack'"), R.id.set_user_info_back, "field 'mBack'");
    target.mAvatar = finder.castView(finder.findRequiredView(source, R.id.register_set_user_info_avatar, "field 'mAvatar'"), R.id.register_set_user_info_avatar, "field 'mAvatar'");
    target.mInputUserName = finder.castView(finder.findRequiredView(source, R.id.register_input_user_name, "field 'mInputUserName'"), R.id.register_input_user_name, "field 'mInputUserName'");
    target.mMaleInstructions = finder.castView(finder.findRequiredView(source, R.id.register_select_male, "field 'mMaleInstructions'"), R.id.register_select_male, "field 'mMaleInstructions'");
    target.mFemaleInstructions = finder.castView(finder.findRequiredView(source, R.id.register_select_female, "field 'mFemaleInstructions'"), R.id.register_select_female, "field 'mFemaleInstructions'");
    target.mNextRipple = finder.castView(finder.findRequiredView(source, R.id.register_set_user_info_next_ripple, "field 'mNextRipple'"), R.id.register_set_user_info_next_ripple, "field 'mNextRipple'");
    target.mAvatarRipple = finder.castView(finder.findRequiredView(source, R.id.avatar_layout_ripple, "field 'mAvatarRipple'"), R.id.avatar_layout_ripple, "field 'mAvatarRipple'");
    target.mSelectMale = finder.castView(finder.findRequiredView(source, R.id.register_gender_male_ripple, "field 'mSelectMale'"), R.id.register_gender_male_ripple, "field 'mSelectMale'");
    target.mSelectFemale = finder.castView(finder.findRequiredView(source, R.id.register_gender_female_ripple, "field 'mSelectFemale'"), R.id.register_gender_female_ripple, "field 'mSelectFemale'");
    target.mSnackbarView = finder.castView(finder.findRequiredView(source, R.id.set_info_snackbar_view, "field 'mSnackbarView'"), R.id.set_info_snackbar_view, "field 'mSnackbarView'");
    return unbinder;
  }

  /**
   * This is protected so that a subclass can supply a different unbinder for the same target.
   */
  protected RegisterSetUserInfoFragmentUnbinder<T> createHolder(T target) {
    return new RegisterSetUserInfoFragmentUnbinder<>(target);
  }

  /**
   * The cast to T is unchecked. A wrong target type shows up only when the first field is
   * assigned.
   */
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }
}
