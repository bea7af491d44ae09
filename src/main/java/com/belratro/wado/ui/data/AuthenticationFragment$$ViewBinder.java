/*
 * Looks up each of the seven views of the fragment's layout by resource id in the given source. It
 * casts each view and stores it in the matching field of the target fragment. bind creates the
 * unbinder before touching any view, fills the fields in declaration order, and returns that
 * unbinder to the caller.
 */
package com.belratro.wado.ui.data;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belratro.wado.ui.TopBar;
import com.wadoufdg.rthtjhc.R;

public class AuthenticationFragment$$ViewBinder<T extends AuthenticationFragment> implements butterknife.internal.ViewBinder<T> {
    /**
     * findRequiredView throws rather than returning null when an id is absent from source, so a
     * layout missing any of these ids stops binding at that view. The quoted field description
     * only appears in that failure's message, or in castView's message if the view has the wrong
     * type.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        AuthenticationFragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.third_party_authentication_topBar, "field 'mTopBar'");
        target.mTopBar = finder.castView(view, R.id.third_party_authentication_topBar, "field 'mTopBar'");
        view = finder.findRequiredView(source, R.id.authentication_logo, "field 'mLogo'");
        target.mLogo = finder.castView(view, R.id.authentication_logo, "field 'mLogo'");
        view = finder.findRequiredView(source, R.id.authentication_prompt, "field 'mPrompt'");
        target.mPrompt = finder.castView(view, R.id.authentication_prompt, "field 'mPrompt'");
        view = finder.findRequiredView(source, R.id.authentication_statement_1, "field 'mStatement1'");
        target.mStatement1 = finder.castView(view, R.id.authentication_statement_1, "field 'mStatement1'");
        view = finder.findRequiredView(source, R.id.authentication_statement_2, "field 'mStatement2'");
        target.mStatement2 = finder.castView(view, R.id.authentication_statement_2, "field 'mStatement2'");
        view = finder.findRequiredView(source, R.id.authentication_statement_3, "field 'mStatement3'");
        target.mStatement3 = finder.castView(view, R.id.authentication_statement_3, "field 'mStatement3'");
        view = finder.findRequiredView(source, R.id.authentication_confirm, "field 'mConfirm'");
        target.mConfirm = finder.castView(view, R.id.authentication_confirm, "field 'mConfirm'");
        return unbinder;
    }

    /**
     * Kept as a separate protected step so a subclass of this binder can supply its own unbinder;
     * the one built here wraps the same target that bind fills.
     */
    protected AuthenticationFragmentUnbinder<T> createUnbinder(T target) {
        return new AuthenticationFragmentUnbinder<>(target);
    }
}
