/*
 * Feeds special-event categories to a list view as two kinds of row: section titles for items
 * whose title type is not -1, and event banners for items whose title type is -1. getView inflates
 * the layout for the row kind, keeps a ViewHolder in the row's tag and binds it. Banner taps reach
 * the presenter with the row position. The list is read by reference, so its owner changes it in
 * place and then calls notifyDataSetChanged. Rows slide up on bind until animation is turned off.
 */
package com.belratro.wado.ui.discover;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.discover.EventPresenter;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class SpecialEventAdapter extends BaseAdapter{

    private static final String TAG = SpecialEventAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private List<CategoryBean> items;

    private boolean animateItems = true;
    private boolean initialNotify = true;

    EventPresenter presenter;

    public SpecialEventAdapter(Context context, List<CategoryBean> items,EventPresenter presenter) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.presenter=presenter;
    }

    private void bindViewHolder(final ViewHolder specialEventViewHolder, final int position) {
        CategoryBean category = getCategory(position);
        // Title rows get a status text chosen by title type. A title type other than 0, 1 or 2
        // sets no text, so a reused row keeps whatever text it already shows.
        if(getItemViewType(position) == 1){
            if(category.getTitleType()==2)
            {
                specialEventViewHolder.mTypeTitle.setText(R.string.special_event_title_not_begiin);
            }else  if(category.getTitleType()==1)
            {
                specialEventViewHolder.mTypeTitle.setText(R.string.special_event_title_running);
            }else  if(category.getTitleType()==0)
            {
                specialEventViewHolder.mTypeTitle.setText(R.string.special_event_title_done);
            }
            if (animateItems) {
                UiHelper.animateSlideUp(specialEventViewHolder.mItemLayout, position);
            }
        }else{
            // The banner is requested at two thirds by one half of the screen width; on a
            // 1080-pixel-wide screen that is 720 by 540.
            ImageLoader.load(specialEventViewHolder.mEventImage, category.getSpecialBanner()).progressive(true).autoPlay(false).resize(WadoApplication.screenWidth*2/3,WadoApplication.screenWidth/2).show();
            // A new listener replaces the old one on each bind, so a reused row reports the
            // position it is bound to now, not the one it was first built for.
            specialEventViewHolder.mItemRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Taps that ClickUtils counts as too quick for this view id are dropped; only
                    // the others reach the presenter.
                    if (!ClickUtils.isFastClick(rippleView.getId()))
                    presenter.onItemClick(position);
                }
            });
            if (animateItems) {
                UiHelper.animateSlideUp(specialEventViewHolder.mItemRipple, position);
            }
        }
    }

    public CategoryBean getCategory(int position) {
        return items.get(position);
    }


    /**
     * Walks only the rows currently attached to the list, replaces each banner's image URI and
     * clears the image view's tag. Rows with no holder in their tag or no bound image view are
     * skipped, and a null list returns at once.
     */
    public void recycleImages(ListView listView) {
        if (listView == null)
            return;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View view = listView.getChildAt(i);
            if (view == null) continue;
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null || holder.mEventImage == null) continue;
            holder.mEventImage.setImageURI(Uri.parse(""));
            holder.mEventImage.setTag(null);
        }
    }

    public void setAnimateItems(boolean shouldAnimate) {
        this.animateItems = shouldAnimate;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public int getItemViewType(int position) {
        // Returns 1 for title rows and 0 for banner rows; both values must stay below
        // getViewTypeCount, which is 2.
        return getCategory(position).getTitleType()!=-1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        ViewHolder spanVipHolder = null;
        // ListView only hands back a convertView of the same view type, so its tagged holder
        // matches the layout that bindViewHolder expects for this position.
        if (view == null) {
            if (getItemViewType(position) == 1) {
                view = inflater.inflate(R.layout.item_special_event_title,parent, false);
            } else {
                view = inflater.inflate(R.layout.item_special_event, parent, false);
            }
            spanVipHolder = new ViewHolder(view);
            view.setTag(spanVipHolder);
        } else spanVipHolder = (ViewHolder) view.getTag();
        bindViewHolder(spanVipHolder, position);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // The first notify keeps the item animation, later ones turn it off.
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Example: if the first load triggers this, its rows still slide in; any later call, such
        // as for an appended page, binds rows without animation.
        if (initialNotify) initialNotify = false;
        else
            animateItems = false;
    }

    static class ViewHolder {

        @BindView(R.id.event_image) SimpleDraweeView mEventImage;
        @BindView(R.id.item_special_event_ripple) RippleView mItemRipple;
        @BindView(R.id.event_type_title) TextView mTypeTitle;
        @BindView(R.id.special_event_item) LinearLayout mItemLayout;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
