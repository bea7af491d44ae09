/*
 * Shows a list of categories in a RecyclerView, one row per category with its title, join count,
 * yesterday's increase and an official marker. Each row also gets a one-character icon with a
 * colored background, kept per title in a map loaded from CacheStore and written back once the
 * last row is bound after new icons were added. A tap on a row, once its ripple finishes and it
 * passes a fast-click check, reports the row index to the TagClickListener. RecyclerView's create
 * and bind callbacks delegate to the tag-specific methods.
 */
package com.belratro.wado.ui.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.common.helper.TagColorProvider;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.models.MyTagBean;
import com.belratro.wado.presenter.member.TagClickListener;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.List;

public class MyTagListAdapter extends RecyclerView.Adapter {
    private List<CategoryBean> categories;
    /**
     * Keyed by category title, so categories sharing a title share one icon letter and color.
     */
    private HashMap<String, MyTagBean> tagCache;
    /**
     * Set when an icon is generated and never cleared here, so after the first new icon, every
     * bind of the last row saves the map again.
     */
    private boolean tagsChanged = false;
    public boolean animationEnabled = true;

    TagClickListener tagClickListener;

    public MyTagListAdapter(List<CategoryBean> categories, TagClickListener tagClickListener) {
        this.categories = categories;
        this.tagClickListener = tagClickListener;
        // Falls back to an empty map when nothing is stored, so the lookups in bindTagView always
        // have a map to use.
        tagCache = CacheStore.getTagCache();
        if (tagCache == null)
            tagCache = new HashMap<>();
    }

    private void bindTagView(final ViewHolder holder, final int index) {
        CategoryBean category = categories.get(index);
        holder.mTagTitle.setText(category.getTitle());
        holder.mJoinNum.setText(String.valueOf(category.getHistoryCount()));
        holder.mIncreaseNum.setText(String.valueOf(category.getYesterdayIncre()));
        holder.mOfficialIcon.setVisibility(category.isOfficial() ? View.VISIBLE : View.GONE);


        if (tagCache.containsKey(category.getTitle())) {
            MyTagBean cached = tagCache.get(category.getTitle());
            holder.mTagIcon.setBackgroundResource(cached.getBackgroundColor());
            holder.mTagIcon.setText(cached.getTagAbbreviation());
        } else {
            //If tag is not cached, pick a random character of the title and a new color
            int random = (int) (Math.random() * category.getTitle().length());
            // random falls in 0 to length-1, so the substring is exactly one character: for title
            // "Music" and random 3 it yields "i". An empty title gives a range of zero, and
            // substring(0, 1) then throws.
            int color = TagColorProvider.nextColor();
            String abbreviation = category.getTitle().substring(random, random + 1);

            MyTagBean newTag = new MyTagBean();
            newTag.setBackgroundColor(color);
            newTag.setTagAbbreviation(abbreviation);

            // Stored before display so later rebinds of this title reuse the same letter and color
            // instead of drawing new ones.
            tagCache.put(category.getTitle(), newTag);
            tagsChanged = true;

            holder.mTagIcon.setBackgroundResource(newTag.getBackgroundColor());
            holder.mTagIcon.setText(newTag.getTagAbbreviation());
        }

        //Save the cache once the last item is bound and new tags were added
        if (index == categories.size() - 1 && tagsChanged) {
            // Saving depends on the last index being bound; new icons made while that row is never
            // bound stay only in memory.
            CacheStore.saveTagCache(tagCache);
        }

        holder.mItemLayout.setOnRippleCompleteListener(new RippleCompleteListener() {
            // Captures the index at bind time, so a tap reports that value rather than the
            // holder's current adapter position.
            final int position = index;
            final MyTagListAdapter adapter = MyTagListAdapter.this;

            @Override
            public void onComplete(RippleView rippleView) {
                // Taps that ClickUtils judges too quick for this view id are dropped without
                // notifying the listener.
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    adapter.tagClickListener.onTagClick(position);
                }
            }
        });

        if (animationEnabled) {
            // Runs on every bind while enabled, including when recycled rows are rebound during
            // scrolling; setAnimationEnabled(false) stops it.
            UiHelper.animateScaleIn(holder.mItemLayout, index);
        }
    }

    public ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_tag, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void onBindTagViewHolder(final ViewHolder holder, final int position) {
        bindTagView(holder, position);
        // Puts the holder in the item view's tag so code that has only the view can reach its
        // holder.
        holder.itemView.setTag(holder);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindTagViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateTagViewHolder(parent, viewType);
    }

    /**
     * Non-static inner class; its fields are filled by ButterKnife.bind in the constructor, using
     * the ids in the annotations.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_tag_item)
        RippleView mItemLayout;
        @BindView(R.id.my_tag_icon)
        TextView mTagIcon;
        @BindView(R.id.my_tag_title)
        TextView mTagTitle;
        @BindView(R.id.my_tag_is_official)
        TextView mOfficialIcon;
        @BindView(R.id.my_tag_join_num)
        TextView mJoinNum;
        @BindView(R.id.my_tag_increase_num)
        TextView mIncreaseNum;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
