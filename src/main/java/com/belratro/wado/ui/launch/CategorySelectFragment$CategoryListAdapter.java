package com.belratro.wado.ui.launch;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belratro.wado.model.models.CategorySearchBean;
import com.belratro.wado.ui.widget.BaseView;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

/**
 * Shows search results, or, with no keyword, recent categories followed by loaded ones.
 * SimpleAdapter gets no data or layout because every data method is overridden.
 */
public class CategorySelectFragment$CategoryListAdapter extends SimpleAdapter
{
    final CategorySelectFragment fragment;
    private List< CategorySearchBean > categories;
    private ForegroundColorSpan highlightSpan;
    private String keyword;
    BaseView itemClickListener;

    public CategorySelectFragment$CategoryListAdapter(CategorySelectFragment outer,
                                                      Context context,
                                                      List categories,
                                                      String keyword,
                                                      BaseView itemClickListener)
    {
        super(context, null, 0, null, null);
        fragment = outer;
        this.categories = categories;
        highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.base_color));
        this.keyword = keyword;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebuilds from the plain string, dropping earlier spans, then colours [begin, end).
     */
    private void highlightKeyword(TextView textView, int begin, int end)
    {
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(textView.getText().toString());
        stylesBuilder.setSpan(highlightSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stylesBuilder);
    }

    /**
     * With a keyword, positions index categories directly. Without one, recent categories come
     * first and the rest are shifted. With 3 recent items, position 5 reads categories.get(2).
     */
    public CategorySearchBean getCategory(int position)
    {
        if (keyword != null && keyword.length() > 0)
        {
            return categories.get(position);
        }
        else
        {
            if (position < fragment.defaultCategories.size())
            {
                return fragment.defaultCategories.get(position);
            }
            else
            {
                return categories.get(position - fragment.defaultCategories.size());
            }
        }
    }

    public void setItemClickListener(BaseView itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    /**
     * This must use the same split as getCategory, or positions near the end would read past a
     * list.
     */
    @Override public int getCount()
    {
        if (keyword != null && keyword.length() > 0)
        {
            return categories.size();
        }
        else
        {
            return fragment.defaultCategories.size() + categories.size();
        }
    }

    @Override public Object getItem(int position)
    {
        return getCategory(position);
    }

    @Override public long getItemId(int position)
    {
        // Ids are positions, so they change when the data changes.
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent)
    {
        CategorySelectFragment$CategoryListAdapter$ViewHolder holder;
        // Rows are recycled through the tag holder, so each branch below resets gravity,
        // visibility and the centering rule.
        if (convertView == null)
        {
            convertView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_select_item, parent, false);
            holder = new CategorySelectFragment$CategoryListAdapter$ViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CategorySelectFragment$CategoryListAdapter$ViewHolder)convertView.getTag();
        }

        CategorySearchBean category = getCategory(position);

        holder.categoryName.setText(category.title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.categoryName.getLayoutParams();
        // Only the first occurrence of the keyword is highlighted.
        if (keyword != null && keyword.length() > 0 && category.title.contains(keyword))
        {
            holder.categoryName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            highlightKeyword(holder.categoryName, category.title.indexOf(keyword),
                category.title.indexOf(keyword) + keyword.length());
            holder.line.setVisibility(View.VISIBLE);
            holder.pound.setVisibility(View.VISIBLE);
            holder.label.setVisibility(View.GONE);
            // Passing 0 removes CENTER_IN_PARENT, which a recycled centered row may still carry.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        }
        else
        {
            holder.categoryName.setGravity(Gravity.CENTER);
            holder.line.setVisibility(View.GONE);
            holder.pound.setVisibility(View.GONE);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The special label appears only in the non-matching branch.
            if (category.specialStatus == 1)
            {// 特殊话题
                holder.label.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.label.setVisibility(View.GONE);
            }
        }

        // A new listener each bind replaces the recycled one, so clicks report this row's
        // position. itemClickListener is read at click time.
        holder.mItemRipple.setOnRippleCompleteListener(new RippleCompleteListener()
        {
            @Override
            public void onComplete(RippleView rippleView)
            {
                itemClickListener.onItemClick(rippleView, position, null);
            }
        });

        return convertView;
    }

}
