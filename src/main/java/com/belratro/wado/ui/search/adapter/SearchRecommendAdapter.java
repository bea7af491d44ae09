/*
 * Adapts CategoryBean items to recommendation rows showing the title and a label that is visible
 * only when specialStatus is 1. Rows are inflated from the parent's context and recycled through a
 * ViewHolder, and taps go through the ripple to the BaseView listener.
 */
package com.belratro.wado.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.ui.widget.BaseView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class SearchRecommendAdapter extends BaseAdapter {

    private List<CategoryBean> categoryList;

    BaseView listener;

    public SearchRecommendAdapter(List<CategoryBean> categoryList, BaseView listener) {
        this.categoryList = categoryList;
        this.listener = listener;
    }

    /**
     * Only the listener is held beyond the list, since rows are inflated from the parent's
     * context; after release, taps are dropped by the null check.
     */
    public void release() {
        listener = null;
    }

    public CategoryBean getCategory(int position) {
        return categoryList.get(position);
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_category_recommend_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategoryBean category = getCategory(position);

        holder.categoryName.setText(category.getTitle());
        if (category.getSpecialStatus() == 1) {
            holder.specialLabel.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the label's space in the row layout, where GONE would remove it.
            holder.specialLabel.setVisibility(View.INVISIBLE);
        }

        // Replaced on each bind so a recycled row reports its current position, with 4 passed as
        // the data argument.
        holder.mItemRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()  {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick()) {
                    if (listener != null) {
                        listener.onItemClick(rippleView, position, 4);
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_category_name) TextView categoryName;
        @BindView(R.id.item_category_special_label) ImageView specialLabel;
        @BindView(R.id.item_category_recommend_item_ripple) RippleView mItemRipple;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
