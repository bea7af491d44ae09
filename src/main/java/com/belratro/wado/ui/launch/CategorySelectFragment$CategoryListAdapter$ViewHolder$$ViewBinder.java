/*
 * ButterKnife binder for a row holder in the category selection list. It finds the name text,
 * three marker views and the row ripple by id in source and stores them on the holder. It returns
 * an unbinder built from that holder.
 */
package com.belratro.wado.ui.launch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class CategorySelectFragment$CategoryListAdapter$ViewHolder$$ViewBinder<T extends CategorySelectFragment.CategoryListAdapter.ViewHolder>
    implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, final T target, Object source)
    {
        CategoryListViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View)finder.castView(finder.findRequiredView(source, R.id.item_category_name, "field 'categoryName'"),
            R.id.item_category_name, "field 'categoryName'");
        target.categoryName = (TextView)view;

        // line, pound and label are declared as plain View, so these three skip castView and are
        // assigned straight from findRequiredView. A missing id still fails there.
        view = (View)finder.findRequiredView(source, R.id.item_category_line, "field 'line'");
        target.line = (View)view;

        view = (View)finder.findRequiredView(source, R.id.item_category_text, "field 'pound'");
        target.pound = (View)view;

        view = (View)finder.findRequiredView(source, R.id.item_category_special_label, "field 'label'");
        target.label = (View)view;

        view = (View)finder.castView(finder.findRequiredView(source, R.id.item_category_ripple, "field 'mItemRipple'"),
            R.id.item_category_ripple, "field 'mItemRipple'");
        target.mItemRipple = (RippleView)view;

        return unbinder;
    }

    protected CategoryListViewHolderUnbinder<T> createUnbinder(T target)
    {
        return new CategoryListViewHolderUnbinder(target);
    }
}
