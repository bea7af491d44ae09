/*
 * Binds the seven view fields of a LoginFragment from its layout by id. Each view is looked up as
 * required and cast to its field's type, and the unbinder created before any lookup is returned.
 * bind only delegates to bindViews, and createUnbinder is the hook where a subclass can supply a
 * different unbinder.
 */
package com.belratro.wado.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  protected LoginFragmentUnbinder<T> createUnbinder(T target) {
    return new LoginFragmentUnbinder<T>(target);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    LoginFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is the text used in the error when the id is absent. castView
    // uses the same text when the view's type does not match.
    view = finder.findRequiredView(source, R.id.login_ripple, "field 'mLogin'");
    // Assigns the field directly, so each bound field in LoginFragment must stay visible to this
    // class in the same package.
    target.mLogin = finder.castView(view, R.id.login_ripple, "field 'mLogin'");
    view = finder.findRequiredView(source, R.id.forget_password_ripple, "field 'mForgetPassword'");
    target.mForgetPassword = finder.castView(view, R.id.forget_password_ripple, "field 'mForgetPassword'");
    view = finder.findRequiredView(source, R.id.login_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.login_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.login_clear_input, "field 'mClearInput'");
    target.mClearInput = finder.castView(view, R.id.login_clear_input, "field 'mClearInput'");
    view = finder.findRequiredView(source, R.id.login_input_phone_num, "field 'mInputPhoneNum'");
    target.mInputPhoneNum = finder.castView(view, R.id.login_input_phone_num, "field 'mInputPhoneNum'");
    view = finder.findRequiredView(source, R.id.login_input_password, "field 'mInputPassword'");
    target.mInputPassword = finder.castView(view, R.id.login_input_password, "field 'mInputPassword'");
    view = finder.findRequiredView(source, R.id.login_snackbar_view, "field 'mSnackbarView'");
    target.mSnackbarView = finder.castView(view, R.id.login_snackbar_view, "field 'mSnackbarView'");
    return unbinder;
  }
}
