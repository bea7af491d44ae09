package com.belratro.wado.ui.launch;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * Row holder stored as the row view's tag. Binding happens in the constructor, and the returned
 * unbinder is discarded.
 */
public class CategorySelectFragment$CategoryListAdapter$ViewHolder
{
    final CategorySelectFragment$CategoryListAdapter adapter;
    @BindView(R.id.item_category_name)
    TextView categoryName;
    @BindView(R.id.item_category_line)
    View line;
    @BindView(R.id.item_category_text)
    View pound;
    @BindView(R.id.item_category_special_label)
    View label;
    @BindView(R.id.item_category_ripple)
    RippleView mItemRipple;

    public CategorySelectFragment$CategoryListAdapter$ViewHolder(CategorySelectFragment$CategoryListAdapter outer,
                                                                 View view)
    {
        adapter = outer;
        // Fails when the row layout lacks a required id.
        ButterKnife.bind(this, view);
    }
}
