/*
 * Adapts DiscoverHomeFragment's work and advertisement lists to a RecyclerView. getItemViewType
 * separates position 0 from the rest, onCreateViewHolder inflates the matching layout into the
 * shared ViewHolder, and onBindViewHolder either refreshes the header or fills a work cell from
 * bius shifted by one. The fragment sets the click listeners and the animation flag through the
 * setters; the banner gets a DiscoverBannerAdapter built on this adapter, and onBannerClick opens
 * the page for a banner position.
 */
package com.belratro.wado.ui.discover;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.model.models.AdvertisementBean;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.ui.main.HomeFragment;
import com.belratro.wado.ui.main.event.WebAdvertisementFragment;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

import loopingviewpager.RollPagerView;

/**
 * The Discover grid: a full-span header (banner and the four shortcuts) at position 0, then one
 * cell per work. It shows the fragment's own lists, which the fragment changes in place.
 */
public class DiscoverHomeAdapter extends RecyclerView.Adapter<DiscoverHomeAdapter.ViewHolder> {
    /**
     * Only position 0 gets the header type; isFullSpan depends on that.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_WORK = 1;

    final List<BiuBean> bius;
    final List<AdvertisementBean> advertisements;
    /**
     * Used for its FragmentManager when a banner is clicked.
     */
    private final DiscoverHomeFragment fragment;
    private ItemClickListener<Object> itemClickListener;
    private View.OnClickListener headerClickListener;

    /**
     * While true, cells play their entry animation when bound; the first scroll, load or refresh
     * turns it off.
     */
    private boolean active = true;

    public DiscoverHomeAdapter(List<BiuBean> bius, List<AdvertisementBean> advertisements,
                               DiscoverHomeFragment fragment) {
        this.bius = bius;
        this.advertisements = advertisements;
        this.fragment = fragment;
    }

    /**
     * The header alone answers true, so a span lookup can give it the whole row.
     */
    public boolean isFullSpan(int position) {
        return getItemViewType(position) == TYPE_HEADER;
    }

    public void setOnItemClickListener(ItemClickListener<Object> listener) {
        itemClickListener = listener;
    }

    public void setOnHeaderClickListener(View.OnClickListener listener) {
        headerClickListener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Lets go of the images of the cells on screen while the tab is hidden; they are loaded
     * again when the data is rebound.
     */
    public void onHidden(RecyclerView list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            // The header's holder has no mTopicImage, hence the null check; setImageURI(null)
            // empties each work image.
            ViewHolder holder = (ViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (holder != null && holder.mTopicImage != null) {
                holder.mTopicImage.setImageURI(null);
            }
        }
    }

    /**
     * Opens the page of the banner's advertisement at position.
     */
    public void onBannerClick(int position) {
        // Out-of-range banner positions, such as 3 when only 3 advertisements (indexes 0 to 2)
        // remain, are ignored instead of throwing.
        if (position < 0 || position >= advertisements.size()) {
            return;
        }
        FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                WebAdvertisementFragment.newInstance(advertisements.get(position)), HomeFragment.instance, "", 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_WORK;
    }

    @Override
    public int getItemCount() {
        // One more than the works for the header: 12 works give 13 items, and an empty list still
        // shows the header.
        return bius.size() + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_discover_home_header : R.layout.item_discover_home_work;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The header needs nothing from bius, so it returns before position - 1 is read.
        if (getItemViewType(position) == TYPE_HEADER) {
            bindHeader(holder);
            return;
        }
        // Position 1 is the first work, bius.get(0).
        final BiuBean biu = bius.get(position - 1);
        // A null work or topic clears the image, badge and click of a recycled holder, so it
        // neither shows nor opens the work it held before.
        if (biu == null || biu.getTopic() == null) {
            holder.mTopicImage.setImageURI(null);
            holder.mGifFlag.setVisibility(View.GONE);
            holder.mContainer.setOnClickListener(null);
            return;
        }
        String url = biu.getTopic().getImageUrl();
        // Requests a square a third of the screen width, e.g. 360 px on a 1080 px screen.
        int size = WadoApplication.screenWidth / 3;
        ImageLoader.load(holder.mTopicImage, url).resize(size, size).autoPlay(false).show();
        // The GIF badge follows the URL suffix regardless of case: "a.GIF" shows it, and a null
        // URL hides it.
        holder.mGifFlag.setVisibility(url != null && url.toLowerCase().endsWith(".gif") ? View.VISIBLE : View.GONE);
        // A new listener per bind captures this work, so a reused holder opens what it shows now.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.itemView, biu);
                }
            }
        });
        // Binding happens on every scroll into view, so cells animate only while active is still
        // true.
        if (active) {
            UiHelper.animateScaleIn(holder.mContainer, position);
        }
    }

    private void bindHeader(ViewHolder holder) {
        // The four shortcuts share one listener, which receives the clicked view; a null listener
        // removes their clicks.
        holder.mEssence.setOnClickListener(headerClickListener);
        holder.mEvent.setOnClickListener(headerClickListener);
        holder.mHotPeope.setOnClickListener(headerClickListener);
        holder.mCategory.setOnClickListener(headerClickListener);
        // The banner adapter is created at the first header bind only; later binds just notify it
        // so it redraws from the current advertisements.
        if (holder.mBannerViewPager.getViewPager().getAdapter() == null) {
            holder.mBannerViewPager.setAdapter(new DiscoverBannerAdapter(this, holder.mBannerViewPager), null);
        } else {
            holder.mBannerViewPager.getViewPager().getAdapter().notifyDataSetChanged();
        }
        // Hidden while there are no advertisements and shown again by a bind after some arrive.
        holder.mBannerViewPager.setVisibility(advertisements.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * One holder for both layouts: the header's fields stay null in a work cell and the other way
     * round.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.discover_topic_image)
        SimpleDraweeView mTopicImage;
        @BindView(R.id.discover_essence)
        LinearLayout mEssence;
        @BindView(R.id.discover_category)
        LinearLayout mCategory;
        @BindView(R.id.discover_event)
        LinearLayout mEvent;
        @BindView(R.id.discover_hot_people)
        LinearLayout mHotPeope;
        @BindView(R.id.discover_gif_flag)
        ImageView mGifFlag;
        @BindView(R.id.discover_banner)
        RollPagerView mBannerViewPager;
        @BindView(R.id.discover_work_container)
        RelativeLayout mContainer;
        @BindView(R.id.discover_header_item)
        LinearLayout mHeadViewItem;

        ViewHolder(View itemView) {
            super(itemView);
            // The fields are filled once per holder here and are not looked up again when it is
            // rebound.
            ButterKnife.bind(this, itemView);
        }
    }
}
