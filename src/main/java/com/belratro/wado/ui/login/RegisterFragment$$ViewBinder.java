/*
 * Binds the views of a RegisterFragment. bindViews looks up thirteen layout ids in source through
 * the Finder, casts each found view to the type of its target field and assigns it, then returns
 * the unbinder that createHolder made before any field was set. bind is the untyped ViewBinder
 * entry point; it casts the target to T and delegates to bindViews.
 */
package com.belratro.wado.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ViewBinder {
  public Unbinder bindViews(Finder finder, T target, Object source) {
    // The unbinder is made first and holds the target, so it is ready to clear the fields once the
    // assignments below succeed.
    RegisterFragmentUnbinder<T> unbinder = createHolder(target);
    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // does not match the field type. The quoted field description names the field in either error.
    // The target fields are assigned directly, so they must stay non-private and in this package.
    target.mGetCode = finder.castView(finder.findRequiredView(source, R.id.register_get_code, "field 'mGetCode'"), R.id.register_get_code, "field 'mGetCode'");
    target.mBack = finder.castView(finder.findRequiredView(source, R.id.register_back, "field 'mBack'"), R.id.register_back, "field 'mBack'");
    target.mClearPhoneNumInput = finder.castView(finder.findRequiredView(source, R.id.register_clear_input, "field 'mClearPhoneNumInput'"), R.id.register_clear_input, "field 'mClearPhoneNumInput'");
    target.mInputPhoneNum = finder.castView(finder.findRequiredView(source, R.id.register_input_phone_num, "field 'mInputPhoneNum'"), R.id.register_input_phone_num, "field 'mInputPhoneNum'");
    target.mInputCode = finder.castView(finder.findRequiredView(source, R.id.register_input_code, "field 'mInputCode'"), R.id.register_input_code, "field 'mInputCode'");
    target.mAgreementText = finder.castView(finder.findRequiredView(source, R.id.user_agreement_button, "field 'mAgreementText'"), R.id.user_agreement_button, "field 'mAgreementText'");
    target.mInputPassword = finder.castView(finder.findRequiredView(source, R.id.register_input_password, "field 'mInputPassword'"), R.id.register_input_password, "field 'mInputPassword'");
    target.mAgreePrompt = finder.castView(finder.findRequiredView(source, R.id.login_register_agree_prompt, "field 'mAgreePrompt'"), R.id.login_register_agree_prompt, "field 'mAgreePrompt'");
    target.mCloseFragment = finder.castView(finder.findRequiredView(source, R.id.close_register_fragment, "field 'mCloseFragment'"), R.id.close_register_fragment, "field 'mCloseFragment'");
    target.mNextStepRipple = finder.castView(finder.findRequiredView(source, R.id.register_next_step_ripple, "field 'mNextStepRipple'"), R.id.register_next_step_ripple, "field 'mNextStepRipple'");
    target.mGetCodeRipple = finder.castView(finder.findRequiredView(source, R.id.register_get_code_ripple, "field 'mGetCodeRipple'"), R.id.register_get_code_ripple, "field 'mGetCodeRipple'");
    target.mAgreementTextRipple = finder.castView(finder.findRequiredView(source, R.id.user_agreement_button_ripple, "field 'mAgreementTextRipple'"), R.id.user_agreement_button_ripple, "field 'mAgreementTextRipple'");
    target.mSnackbarView = finder.castView(finder.findRequiredView(source, R.id.register_snackbar_view, "field 'mSnackbarView'"), R.id.register_snackbar_view, "field 'mSnackbarView'");
    return unbinder;
  }

  /**
   * This is protected, so a subclass can return its own unbinder type while bindViews still fills
   * the same fields.
   */
  protected RegisterFragmentUnbinder<T> createHolder(T target) {
    return new RegisterFragmentUnbinder<>(target);
  }

  /**
   * The cast to T is unchecked. A target that is not a RegisterFragment fails at the first field
   * assignment, not here.
   */
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }
}
