/*
 * Feeds a ListView with rows for category beans: getView inflates or reuses a row, keeps its
 * ViewHolder in the row's tag, and bindView fills the row from the bean at that position. When a
 * row's ripple finishes, the click goes to the CategoryClickListener with the row's position.
 * Items scale in as they bind until the second notifyDataSetChanged call. The constructor also
 * works out the current Monday-to-Sunday week as formatted strings, and releaseImages walks the
 * shown rows to drop their images.
 */
package com.belratro.wado.ui.hot;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.navigation.CategoryClickListener;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class HotCategoryListAdapter extends BaseAdapter {
    private static final String TAG = HotCategoryListAdapter.class.getSimpleName();

    /**
     * The caller's list reference is kept as is, so changes to it show up once
     * notifyDataSetChanged is called; getCount and getCategory index it directly.
     */
    private List<CategoryBean> categories;
    private LayoutInflater inflater;

    CategoryClickListener listener;

    private boolean animateItems = true;
    /**
     * Lets the first notifyDataSetChanged pass without turning off animation.
     */
    private boolean firstNotify = true;

    private String weekStart, weekEnd;


    public HotCategoryListAdapter(Context context, List<CategoryBean> categories, CategoryClickListener listener) {
        this.categories = categories;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;

        // Move back to Monday 00:00:00.000 of the current week
        Calendar curCalendar = Calendar.getInstance();
        // Calendar numbers Sunday as 1 through Saturday as 7; this remaps the days to Monday 1
        // through Sunday 7, so a Wednesday (4) becomes 3 and a Sunday (1) becomes 7.
        int day_week = curCalendar.get(Calendar.DAY_OF_WEEK);
        if (day_week == 1)
            day_week = 7;
        else
            day_week--;
        // Steps back to the Monday: on Wednesday the 10th, 10 - 3 + 1 = 8, and on Sunday the 14th,
        // 14 - 7 + 1 = 8. A result below 1 rolls into the previous month because the default
        // calendar is lenient.
        curCalendar.set(Calendar.DAY_OF_MONTH, curCalendar.get(Calendar.DAY_OF_MONTH) - day_week + 1);
        curCalendar.set(Calendar.HOUR_OF_DAY, 0);
        curCalendar.set(Calendar.SECOND, 0);
        curCalendar.set(Calendar.MINUTE, 0);
        curCalendar.set(Calendar.MILLISECOND, 0);
        Logger.info(TAG, "week hot start time : " + new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss").format(curCalendar.getTime()));
        // Both bounds use the same yyyy-MM-dd HH:mm:ss pattern in the device's default time zone.
        weekStart = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss").format(curCalendar.getTime());

        // Sunday 23:59:59 of the same week
        curCalendar.add(Calendar.DAY_OF_MONTH, 6);
        curCalendar.set(Calendar.HOUR_OF_DAY, 23);
        curCalendar.set(Calendar.SECOND, 59);
        curCalendar.set(Calendar.MINUTE, 59);
        curCalendar.set(Calendar.MILLISECOND, 59);
        weekEnd = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss").format(curCalendar.getTime());
    }

    public CategoryBean getCategory(int position) {
        return this.categories.get(position);
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when the list changes.
        return position;
    }

    /**
     * Bind view to the position of the adapter
     */
    private void bindView(ViewHolder holder, final int position) {
        CategoryBean category = this.getCategory(position);
        // A null bean leaves the row untouched, so a recycled row keeps showing the previous
        // bean's data.
        if (category != null) {

            holder.mTitle.setText("#" + category.getTitle());
            holder.mDescription.setText(category.getBrief());

            holder.mJoinNum.setText(Long.toString(category.getHistoryCount()));
            holder.mIncrease.setText(Long.toString(category.getYesterdayIncre()));

            // The creator name and its head and tail labels show only for a non-null user with a
            // non-empty name; otherwise all three are hidden together.
            if (category.getUser() != null && category.getUser().getUserName() != null
                    && !category.getUser().getUserName().equals("")) {
                holder.mCategoryCreator.setVisibility(View.VISIBLE);
                holder.mCategoryCreatorHead.setVisibility(View.VISIBLE);
                holder.mCategoryCreatorTail.setVisibility(View.VISIBLE);

                holder.mCategoryCreator.setText(category.getUser().getUserName());
            } else {
                holder.mCategoryCreator.setVisibility(View.GONE);
                holder.mCategoryCreatorHead.setVisibility(View.GONE);
                holder.mCategoryCreatorTail.setVisibility(View.GONE);
            }

            if (category.isSpecial())
                holder.mEventTag.setVisibility(View.VISIBLE);
            else
                holder.mEventTag.setVisibility(View.GONE);

            // The image is decoded as a square whose side is 5/18 of the screen width in integer
            // arithmetic; for example, 1080 px gives 1080 * 5 / 18 = 300 px.
            ImageLoader.load(holder.mCategoryImage, category.getImage()).setRound(false).autoPlay(false).
                    resize(WadoApplication.screenWidth * 5 / 18, WadoApplication.screenWidth * 5 / 18).show();

            // A new listener is set on every bind, so a recycled row reports the position it now
            // shows, not the one it was created for.
            holder.mItemRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Clicks that ClickUtils flags as too fast for this view id are dropped.
                    if (!ClickUtils.isFastClick(rippleView.getId()))
                        listener.onCategoryClicked(position);
                }
            });

            if (animateItems) {
                UiHelper.animateScaleIn(holder.mItemRipple, position);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to reuse; a reused row already carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_hot_category, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        this.bindView(holder, position);
        return convertView;
    }

    /**
     * Clears the images of the rows currently shown in the list
     *
     * @param listView the list whose rows are cleared
     */
    public void releaseImages(ListView listView) {
        if (listView != null) {
            // Only rows currently attached to the list are visited; rows no longer attached keep
            // whatever image they had.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View root = listView.getChildAt(i);
                if (root == null)
                    continue;
                // Rows without a holder tag, or whose holder has no image view, are skipped.
                ViewHolder holder = (ViewHolder) root.getTag();
                if (holder == null || holder.mCategoryImage == null)
                    continue;

                // Clear the image to release its bitmap
                holder.mCategoryImage.setImageURI(Uri.parse(""));
                holder.mCategoryImage.setTag(null);
            }
        }
    }

    public void setAnimateItems(boolean animateItems) {
        this.animateItems = animateItems;
    }

    // Items keep animating only until the second data change
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The first call only clears firstNotify. Any later call turns animation off, which
        // setAnimateItems(true) can undo until the following call.
        if (firstNotify)
            firstNotify = false;
        else
            animateItems = false;
    }

    static class ViewHolder {
        @BindView(R.id.item_hot_category_ripple) RippleView mItemRipple;

        @BindView(R.id.category_image) SimpleDraweeView mCategoryImage;
        @BindView(R.id.category_title) TextView mTitle;
        @BindView(R.id.category_description) TextView mDescription;
        @BindView(R.id.category_event_tag) TextView mEventTag;
        @BindView(R.id.category_join_num) TextView mJoinNum;
        @BindView(R.id.category_increase) TextView mIncrease;
        @BindView(R.id.category_creator) TextView mCategoryCreator;
        @BindView(R.id.category_creator_head) TextView mCategoryCreatorHead;
        @BindView(R.id.category_creator_tail) TextView mCategoryCreatorTail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
