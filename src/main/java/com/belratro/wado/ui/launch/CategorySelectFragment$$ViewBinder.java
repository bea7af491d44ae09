/*
 * Fills the category selection fragment's annotated view fields from an inflated layout for
 * ButterKnife. bind creates the unbinder first. Then, for each field, it looks the view up by id
 * in source, casts it to the field's type and assigns it. It returns the unbinder so the caller
 * can clear the same fields later.
 */
package com.belratro.wado.ui.launch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.XListView;
import com.wadoufdg.rthtjhc.R;

public class CategorySelectFragment$$ViewBinder<T extends CategorySelectFragment>
    implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, final T target, Object source)
    {
        // createUnbinder is protected so a subclass binder can supply its own unbinder type; here
        // it only wraps target.
        CategorySelectFragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is not found in source, and castView fails on a view
        // of the wrong type. The quoted field description names the field in either error.
        view =
            (View)finder.castView(finder.findRequiredView(source, R.id.category_list, "field 'mCategoryListView'"),
                R.id.category_list, "field 'mCategoryListView'");
        target.mCategoryListView = (XListView)view;

        view =
            (View)finder.castView(finder.findRequiredView(source, R.id.select_category_back, "field 'mBack'"),
                R.id.select_category_back, "field 'mBack'");
        target.mBack = (ImageButton)view;

        view =
            (View)finder.castView(
                finder.findRequiredView(source, R.id.select_category_input_edit_text, "field 'mInputEdit'"),
                R.id.select_category_input_edit_text, "field 'mInputEdit'");
        target.mInputEdit = (EditText)view;

        view =
            (View)finder.castView(finder.findRequiredView(source, R.id.no_data_prompt, "field 'mNoDataPrompt'"),
                R.id.no_data_prompt, "field 'mNoDataPrompt'");
        target.mNoDataPrompt = (TextView)view;

        view =
            (View)finder.castView(finder.findRequiredView(source, R.id.no_data_prompt_ly, "field 'mNoDataPromptLy'"),
                R.id.no_data_prompt_ly, "field 'mNoDataPromptLy'");
        target.mNoDataPromptLy = (LinearLayout)view;

        view =
            (View)finder.castView(
                finder.findRequiredView(source, R.id.select_category_input_clear_ripple, "field 'mClearInputRipple'"),
                R.id.select_category_input_clear_ripple, "field 'mClearInputRipple'");
        // Both ripple fields hold the RippleView wrappers. The fragment listens on these for the
        // clear and confirm actions.
        target.mClearInputRipple = (RippleView)view;

        view =
            (View)finder.castView(
                finder.findRequiredView(source, R.id.select_category_confirm_ripple, "field 'mConfirmRipple'"),
                R.id.select_category_confirm_ripple, "field 'mConfirmRipple'");
        target.mConfirmRipple = (RippleView)view;

        return unbinder;
    }

    protected CategorySelectFragmentUnbinder<T> createUnbinder(T target)
    {
        return new CategorySelectFragmentUnbinder(target);
    }
}
