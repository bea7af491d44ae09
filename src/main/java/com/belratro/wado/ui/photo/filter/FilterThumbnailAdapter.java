/*
 * Shows filter thumbnails in a RecyclerView, each a square image with a name and an underline.
 * Each image is sized from the screen width and the height of the list's parent, which is captured
 * when a holder is created. The underline is shown only for the entry whose bean is flagged
 * selected. Clicking an image passes its index to the FilterSelectListener, and the adapter itself
 * never changes any bean's selection flag.
 */
package com.belratro.wado.ui.photo.filter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.model.models.FilterThumbnailBean;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

/**
 * 滤镜图片的适配器
 */

public class FilterThumbnailAdapter extends RecyclerView.Adapter<FilterThumbnailAdapter.ViewHolder> {

    private List<FilterThumbnailBean> items;
    FilterSelectListener listener;
    /**
     * Set each time a holder is created and read by bindThumbnail. It is 0 if the parent has not
     * been laid out yet, which makes the computed height negative.
     */
    private int parentHeight;

    public FilterThumbnailAdapter(List<FilterThumbnailBean> items, FilterSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * 按照滤镜索引，从滤镜列表中得到指定滤镜
     *
     * @param index 滤镜索引
     * @return 单个滤镜item
     */
    public FilterThumbnailBean getFilter(int index) {
        return (FilterThumbnailBean) items.get(index);
    }

    /**
     * Method called when view holder is always entering recycler view
     *
     * @param holder {@link ViewHolder}
     * @param index  Index of item
     */
    public void bindItem(ViewHolder holder, int index) {
        bindThumbnail(holder, index);
        // The item view's tag carries its holder, so code holding only the view can reach the
        // bound fields.
        holder.itemView.setTag(holder);
    }

    /**
     * This method is on getting the relative view
     *
     * @param parent   Parent view
     * @param viewType Type of integer
     * @return ViewHolder
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_thumbnail_list_item, parent, false);
        parentHeight = parent.getHeight();
        return new ViewHolder(itemView);
    }

    private void bindThumbnail(final ViewHolder holder, final int index) {
        // Five thumbnails share the screen width minus 50dp. For example, a 1080px screen at 3x
        // density gives (1080 - 150) / 5 = 186px.
        int itemWidth = (WadoApplication.screenWidth - DimenUtils.dpToPx(50.0F)) / 5;
        // For example, a 300px parent at 3x density gives 300 - 120 = 180px.
        int itemHeight = parentHeight - DimenUtils.dpToPx(40.0F);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.filterImage.getLayoutParams();
        // The image becomes a square of the smaller size, so 186 wide and 180 high yields 180 by
        // 180; equal sizes take the else branch with the same result.
        if(itemHeight > itemWidth) {
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
        } else {
            layoutParams.width = itemHeight;
            layoutParams.height = itemHeight;
        }

        // The tag holds the resource id already shown. On a match, setLayoutParams and the image
        // reload are skipped. The params object was still changed in place above, but without a
        // layout request.
        if (holder.filterImage.getTag() != null
                && holder.filterImage.getTag().equals(String.valueOf(getFilter(index).getThumbnailResourceId()))) {
            // Do nothing
        } else {
            holder.filterImage.setLayoutParams(layoutParams);
            holder.filterImage.setImageResource(getFilter(index).getThumbnailResourceId());
            holder.filterImage.setTag(String.valueOf(getFilter(index).getThumbnailResourceId()));
        }

        holder.filterName.setText(getFilter(index).getFilterName());

        // Unselected entries use INVISIBLE, so the underline keeps its space and the rows stay
        // aligned.
        if (items.get(index).isSelect()){
            holder.filterName.setSelected(true);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.filterName.setSelected(false);
            holder.line.setVisibility(View.INVISIBLE);
        }

        // The name's width is known only after layout. Each bind adds a fresh listener, which
        // removes itself after its first pass and copies that width onto the underline.
        holder.filterName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.filterName.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
                layoutParams1.width = holder.filterName.getWidth();
                holder.line.setLayoutParams(layoutParams1);
            }
        });

        holder.filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFilterSelected(index);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.filter_thumbnail_image)
        ImageView filterImage;

        @BindView(R.id.filter_thumbnail_name)
        TextView filterName;

        @BindView(R.id.filter_thumbnail_line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
