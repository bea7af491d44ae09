/*
 * Feeds the square's cover list. Each row is a cover sized from the screen width, an optional
 * slide-up animation, and a ripple that passes the row position to the presenter's doClick. Rows
 * animate until the second notifyDataSetChanged: the first call only clears firstLoad, and every
 * later call turns animateItems off. clearCovers works on the rows attached to a ListView, not on
 * the item list.
 */
package com.belratro.wado.ui.square;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.model.models.MasterpieceBean;
import com.belratro.wado.presenter.square.SquareCoverPresenter;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class SquareChoiceCoverAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Starts on, so rows bound before any notifyDataSetChanged, and after the first one, slide up.
     */
    private boolean animateItems = true;
    private boolean firstLoad = true;
    /**
     * The caller's list is kept by reference, so its later changes show after
     * notifyDataSetChanged.
     */
    private List<MasterpieceBean> items;

    SquareCoverPresenter presenter;

    public SquareChoiceCoverAdapter(LayoutInflater inflater, List<MasterpieceBean> items, SquareCoverPresenter presenter) {
        this.inflater = inflater;
        this.presenter = presenter;
        this.items = items;
    }

    public MasterpieceBean getMasterpiece(int position) {
        return items.get(position);
    }

    /**
     * 当Fragment不可见的时候，清空全部CoverImage
     */
    public void clearCovers(ListView listView) {
        if (listView != null) {
            // Only children attached to the list are visited, so rows recycled out of view keep
            // whatever they last drew.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View convertView = listView.getChildAt(i);
                if (convertView != null) {
                    // Children without this holder in their tag are skipped, as is any untagged
                    // view.
                    if (convertView.getTag() instanceof SquareChoiceCoverAdapter.ViewHolder) {
                        SquareChoiceCoverAdapter.ViewHolder holder = (SquareChoiceCoverAdapter.ViewHolder) convertView.getTag();
                        if (holder.mChoiceCover != null) {
                            holder.mChoiceCover.setImageURI(Uri.parse(""));
                            holder.mChoiceCover.setTag(null);
                        }
                    }
                }
            }
        }
    }

    public void setAnimateItems(boolean animateItems) {
        this.animateItems = animateItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMasterpiece(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_square_choice, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (animateItems) {
            // The row's position is passed along with the layout to the animation helper.
            UiHelper.animateSlideUp(holder.mItemLayout, position);
        }


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mChoiceCover.getLayoutParams();
        params.width = WadoApplication.screenWidth;
        // The height keeps a 381:1052 ratio to the screen width, multiplying before dividing to
        // avoid truncating early: a width of 1080 gives 411480 / 1052 = 391.
        params.height = WadoApplication.screenWidth * 381 / 1052;
        holder.mChoiceCover.setLayoutParams(params);
        ImageLoader.load(holder.mChoiceCover, items.get(position).getImageUrl())
                .progressive(true)
                .autoPlay(false)
                .resize(WadoApplication.screenWidth * 2 / 3, WadoApplication.screenWidth * 127 / 526)
                .show();

        // Replaces the listener left from the row's previous use, so doClick receives the current
        // position.
        holder.mItemLayout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                presenter.doClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_square_choice_image)
        SimpleDraweeView mChoiceCover;
        @BindView(R.id.item_square_choice_item)
        RippleView mItemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Entry animation stops from the second data change on, so rows already on screen do not slide
     * up again on paging or re-show.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (firstLoad) {
            firstLoad = false;
        } else {
            animateItems = false;
        }
    }
}
