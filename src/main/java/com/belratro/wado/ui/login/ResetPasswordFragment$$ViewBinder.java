/*
 * Binds the nine views of a ResetPasswordFragment from its layout and hands back the unbinder that
 * later clears them. bind casts the target and delegates to bindViews, which creates the unbinder
 * first, then looks up each view by id with findRequiredView, checks its type with castView and
 * stores it in the matching fragment field. The quoted field name passed with each id names the
 * field in any error the finder raises. createUnbinder is a separate protected method so a
 * subclass binder can return its own unbinder type.
 */
package com.belratro.wado.ui.login;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.R;

public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ViewBinder {


    public Unbinder bindViews(final Finder finder, final T target, Object source) {

        // The unbinder exists before any lookup, but if a required view is missing the lookup
        // throws and the unbinder is never returned.
        Unbinder unbinder = createUnbinder(target);

        // findRequiredView fails instead of yielding null, so every field is non-null once
        // bindViews returns; castView then confirms the view is the declared widget class.
        target.mInputPhone = ((EditText) (finder.castView((View) (finder.findRequiredView(source,
                R.id.reset_input_phone_num, "field 'mInputPhone'")), R.id.reset_input_phone_num, "field 'mInputPhone'")));

        target.mInputCode = ((EditText) (finder.castView((View) (finder.findRequiredView(source,
                R.id.reset_input_code, "field 'mInputCode'")), R.id.reset_input_code, "field 'mInputCode'")));

        target.mInputPassword = ((EditText) (finder.castView((View) (finder.findRequiredView(source,
                R.id.reset_input_password, "field 'mInputPassword'")), R.id.reset_input_password, "field 'mInputPassword'")));

        target.mGetCode = ((Button) (finder.castView((View) (finder.findRequiredView(source,
                R.id.reset_get_code, "field 'mGetCode'")), R.id.reset_get_code, "field 'mGetCode'")));

        target.mGetCodeRipple = ((RippleView) (finder.castView((View) (finder.findRequiredView(source,
                R.id.reset_get_code_ripple, "field 'mGetCodeRipple'")), R.id.reset_get_code_ripple, "field 'mGetCodeRipple'")));

        target.mConfirmRipple = ((RippleView) (finder.castView((View) (finder.findRequiredView(source,
                R.id.reset_password_confirm_ripple, "field 'mConfirmRipple'")), R.id.reset_password_confirm_ripple, "field 'mConfirmRipple'")));

        target.mBack = ((ImageButton) (finder.castView((View) (finder.findRequiredView(source,
                R.id.reset_password_back, "field 'mBack'")), R.id.reset_password_back, "field 'mBack'")));

        target.mClearInputNum = ((ImageButton) (finder.castView((View) (finder.findRequiredView(source,
                R.id.reset_clear_input, "field 'mClearInputNum'")), R.id.reset_clear_input, "field 'mClearInputNum'")));

        target.mSnackbarView = ((CoordinatorLayout) (finder.castView((View) (finder.findRequiredView(source,
                R.id.reset_pwd_snackbar_view, "field 'mSnackbarView'")), R.id.reset_pwd_snackbar_view, "field 'mSnackbarView'")));
        return unbinder;
    }


    protected ResetPasswordFragmentUnbinder<T> createUnbinder(T target) {
        return new ResetPasswordFragmentUnbinder<T>(target);
    }

    @Override
    public Unbinder bind(final Finder finder, final Object target, Object source) {
        // The cast is unchecked; an object that is not a ResetPasswordFragment fails with
        // ClassCastException when passed into bindViews.
        return bindViews(finder, (T) (target), source);
    }
}
