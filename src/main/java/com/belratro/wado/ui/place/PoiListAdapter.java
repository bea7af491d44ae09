/*
 * Adapts a list of AMap PoiItem results for a list view. Each recycled row shows an item's title
 * and snippet, and one selected row is marked with a cursor image. Rows are inflated once and
 * reuse a ViewHolder kept in the view tag. setSelectedPosition moves the mark and asks the list to
 * redraw.
 */
package com.belratro.wado.ui.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

/**
 * 地图相关POI界面的适配器
 */
public class PoiListAdapter extends BaseAdapter {
    private static final String TAG = PoiListAdapter.class.getSimpleName();

    private List<PoiItem> items;
    private LayoutInflater inflater;
    private Context context;


    //实现单选框单选的selectedPosition
    private int selectedPosition;

    /**
     * The list is kept as given, so later changes to it appear on the next redraw; it must not be
     * null, since getCount calls size on it. Selection starts at the first row.
     */
    public PoiListAdapter(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedPosition = 0;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoiItem(position);
    }

    public PoiItem getPoiItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not the items.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_place_poi_info, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindView(view.getContext(), holder, position);
        return view;
    }

    private void bindView(Context context, ViewHolder holder, int position) {
        PoiItem item = getPoiItem(position);
        //地址名字
        holder.mPlacePoiName.setText(item.getTitle());
        //具体地址
        holder.mPlacePoiAddress.setText(item.getSnippet());
        // Only the row whose index equals selectedPosition gets the image; every other row clears
        // it. This matters because a recycled row may still show the image from its former
        // position. An index outside the list, such as -1, marks no row.
        if (position == selectedPosition) {
            holder.mPlacePoiRecommend.setImageResource(R.drawable.location_choose_cursor);
        } else {
            holder.mPlacePoiRecommend.setImageDrawable(null);
        }
    }

    /**
     * ViewHolder定义及相关类
     */
    class ViewHolder {
        //展示地址名
        @BindView(R.id.place_poi_name)
        TextView mPlacePoiName;
        //展示具体地址
        @BindView(R.id.place_poi_address)
        TextView mPlacePoiAddress;
        //推荐选择
        @BindView(R.id.place_poi_recommend)
        ImageView mPlacePoiRecommend;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        //位置位置改变之后再更新界面状态
        notifyDataSetChanged();
    }
}
