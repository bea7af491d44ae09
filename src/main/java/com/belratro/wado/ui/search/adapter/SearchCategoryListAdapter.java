/*
 * Adapts CategoryBean results to rows with a title label and a name, coloring the part of the name
 * that matches the keyword. getView recycles rows through a ViewHolder, resets the title's layout
 * params on each bind, and picks the colors: a keyword match gets the highlight span over the
 * matched range, and with no keyword the first three rows are highlighted in full. Taps reach the
 * BaseView listener through the ripple.
 */
package com.belratro.wado.ui.search.adapter;

import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.ui.widget.BaseView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class SearchCategoryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CategoryBean> categoryList;

    BaseView listener;
    private String keyWord;
    /**
     * One span is created in the constructor and reused for every row.
     */
    private ForegroundColorSpan highlightSpan;

    public SearchCategoryListAdapter(LayoutInflater inflater, List<CategoryBean> categoryList,
                                     BaseView listener) {
        this.inflater = inflater;
        this.categoryList = categoryList;

        // The color is read through the inflater's context, so the inflater must be non-null when
        // the adapter is constructed.
        this.highlightSpan = new ForegroundColorSpan(this.inflater.getContext().getResources()
                .getColor(R.color.login_button_color));

        this.listener = listener;
    }

    /**
     * After this, getView cannot inflate rows or read colors, and taps are dropped by the listener
     * null check.
     */
    public void release() {
        inflater = null;
        listener = null;
        highlightSpan = null;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category_filter_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fresh layout params on every bind: wrap-content width, parent height and a 16 dp left
        // margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = DimenUtils.dpToPx(16.0F);
        holder.categoryTitle.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        holder.categoryTitle.setLayoutParams(lp);

        String category = categoryList.get(position).getTitle();
        holder.categoryName.setText(category);

        // Matching ignores case: with keyword "ca" and name "Cats", start is 0 and the span covers
        // indexes 0 to 2.
        if (this.keyWord != null && this.keyWord.length() > 0
                && category.toLowerCase().contains(this.keyWord.toLowerCase())) {
            int start = category.toLowerCase().indexOf(this.keyWord.toLowerCase());

            holder.categoryTitle.setTextColor(inflater.getContext().getResources().getColor(R.color.card_username));
            UiHelper.highlightSpan(holder.categoryName, start, start + this.keyWord.length(),
                    this.highlightSpan);
        }
        else {
            // With no keyword, the first three rows get the whole name highlighted and a different
            // title color; a keyword that does not match leaves the name uncolored.
            if ((this.keyWord == null || this.keyWord.equals("")) && position < 3) {
                holder.categoryTitle.setTextColor(inflater.getContext().getResources().getColor(R.color.login_base_color));
                UiHelper.highlightSpan(holder.categoryName, 0, category.length(), this.highlightSpan);
            }
            else {
                holder.categoryTitle.setTextColor(inflater.getContext().getResources().getColor(R.color.card_username));
            }
        }

        // Replaced on each bind so a recycled row reports its current position.
        holder.mItemRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()  {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick()) {
                    if (listener != null) {
                        listener.onItemClick(rippleView, position, 1);
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_category_text) TextView categoryTitle;
        @BindView(R.id.item_category_name) TextView categoryName;
        @BindView(R.id.item_category_filter_ripple) RippleView mItemRipple;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
