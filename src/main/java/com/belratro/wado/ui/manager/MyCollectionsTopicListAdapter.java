/*
 * Backs a list of BiuBean entries, shown in two row layouts chosen by each bean's state: a full
 * topic row or a short deleted-topic row. getView inflates or recycles a row and binds it through
 * a ViewHolder stored as the row's tag, and releaseImages and updateReplies read that same tag to
 * change rows already on screen. Click listeners are small static classes that capture the adapter
 * and a position or category, and they read adapter.fragment only when a click completes. Scale-in
 * animation runs until the second notifyDataSetChanged call, after which it stays off unless
 * setAnimateItems turns it back on.
 */
package com.belratro.wado.ui.manager;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.navigation.TopicCategoryPresenter;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

/**
 * @description:「我点赞过的话题」adapter
 */
public class MyCollectionsTopicListAdapter extends BaseAdapter {
    private static final String TAG = MyCollectionsTopicListAdapter.class.getSimpleName();
    /**
     * Read on every bind; cleared by the second and later notifyDataSetChanged calls, or set
     * directly through setAnimateItems.
     */
    private boolean animateItems = true;
    /**
     * True only until the first notifyDataSetChanged, so that first refresh keeps the animation
     * on.
     */
    private boolean initialNotify = true;
    private LayoutInflater inflater;
    /**
     * Used by the click listeners at click time, and set to null by detachFragment.
     */
    MyCollectionsTopicFragment fragment;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear here after
     * the next notify.
     */
    List<BiuBean> items;

    public MyCollectionsTopicListAdapter(List<BiuBean> items, MyCollectionsTopicFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        // The fragment must already be attached to an activity here, because the inflater is taken
        // from it once and kept for the adapter's lifetime.
        inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BiuBean getBean(int position) {
        return items.get(position);
    }

    public void detachFragment() {
        this.fragment = null;
    }

    /**
     * Walks only the rows the ListView currently holds as children, so off-screen beans are
     * untouched; each image is reset by loading an empty Uri and its tag is cleared.
     */
    public void releaseImages(ListView lv) {
        if (lv != null) {
            for (int i = 0; i < lv.getChildCount(); i++) {
                View view = lv.getChildAt(i);
                if (view != null) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder != null && viewHolder.topicImage != null) {
                        viewHolder.topicImage.setImageURI(Uri.parse(""));
                        viewHolder.topicImage.setTag(null);
                    }
                }

            }
        }
    }

    // 更新数据
    public void updateReplies(XListView lv, long my_collections_topic_id, long replies) {
        // With a null view, a null list or an empty list there is nothing to update, so the method
        // returns before searching.
        if (lv == null || items == null || items.size() == 0) return;
        boolean needUpdate = false;
        // Only the first bean whose topic id matches gets the new count, because the loop breaks
        // there; later duplicates keep their old count.
        for (BiuBean bean : items) {
            if (bean != null && bean.getTopic() != null && bean.getTopic().getTopicId() == my_collections_topic_id) {
                bean.getTopic().setReplies((int) replies); // data中更新评论数
                needUpdate = true;
                break;
            }
        }
        if (!needUpdate) return;
        // 更新可视view中的评论数
        int first = lv.getFirstVisiblePosition();
        int last = lv.getLastVisiblePosition();
        for (int i = first; i <= last; i++) {
            // List position 0 is skipped and each position i maps to items index i-1, so the list
            // has one leading row that is not a bean; for example, with first=3 and last=7, items
            // 2 to 6 are checked against children 0 to 4.
            if (i == 0) continue;
            // Positions past the last bean belong to trailing rows, so the scan stops there.
            if (i - 1 >= items.size()) return;
            if (items.get(i - 1) != null && items.get(i - 1).getTopic() != null &&
                    items.get(i - 1).getTopic().getTopicId() == my_collections_topic_id) {
                // Child views are indexed from the first visible row, not from the start of the
                // list.
                View view = lv.getChildAt(i - first);
                if (view != null) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder != null && viewHolder.topicReplyNum != null) {
                        // Only topicReplyNum is refreshed here; topicReplyNum2 keeps its value
                        // until the row is bound again by getView.
                        viewHolder.topicReplyNum.setText(String.valueOf(items.get(i - 1).getTopic().getReplies()));
                    }
                }
                // Stops after the first visible match, in the same way the data update above stops
                // at the first match.
                return;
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
    public Object getItem(int i) {
        return getBean(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * getItemViewType returns only 1 or 2, both below this count, which ListView requires of every
     * type value.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * 根据Bean类型判断ItemViewType
     */
    @Override
    public int getItemViewType(int position) {
        BiuBean bean = getBean(position);
        // State 1 selects the full topic row; every other state, including 0, selects the
        // deleted-topic row.
        return (bean.getState() == 1 ? 1 : 2);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // ListView hands back a recycled view only for the same item type, so a reused view
        // already holds the right layout and its holder is taken from the tag.
        if (view == null) {
            if (getItemViewType(i) == 1) {
                view = inflater.inflate(R.layout.item_my_collections_topic_list, viewGroup, false);
            } else {
                view = inflater.inflate(R.layout.item_my_collections_topic_delete, viewGroup, false);
            }
            viewHolder = new ViewHolder(this, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every visible state is set on each bind, because a recycled row still shows what its
        // previous item left in it.
        if (getItemViewType(i) == 1) {
            if (items.get(i).getTopic() != null) {
                viewHolder.topicText.setVisibility(View.INVISIBLE);
                if (animateItems) {
                    UiHelper.animateScaleIn(viewHolder.mainLayout, i);
                }
                // Categories that are null, empty or the literal text "null" hide the category
                // chip.
                if (items.get(i).getCategories() == null || items.get(i).getCategories().equals("") || items.get(i).getCategories().equals("null")) {
                    viewHolder.topicCategoryRipple.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.topicCategoryRipple.setVisibility(View.VISIBLE);
                    final String TopicCategory = items.get(i).getCategories();
                    // A category such as food is shown as "#food", and the same raw string is
                    // handed to the click listener.
                    viewHolder.topicCategory.setText("#" + TopicCategory);
                    viewHolder.topicCategoryRipple.setOnRippleCompleteListener(
                            new CategoryRippleListener(this, TopicCategory));
                }

                viewHolder.topicContent.setText(items.get(i).getTopic().getText());
                // Rows with an image get a fixed 95dp height and a 105dp left margin, which leaves
                // room for the image; the image is requested at one third of the screen width on
                // each side.
                if (items.get(i).getTopic().getImageUrl() != null && !items.get(i).getTopic().getImageUrl().equals("")) {
                    viewHolder.topicImage.setVisibility(View.VISIBLE);
                    com.belratro.wado.common.image.ImageLoader.load(viewHolder.topicImage, items.get(i).getTopic().getImageUrl())
                            .resize(WadoApplication.screenWidth / 3, WadoApplication.screenWidth / 3).show();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(95f));
                    params.setMargins(DimenUtils.dpToPx(105f), DimenUtils.dpToPx(8f), DimenUtils.dpToPx(10f), 0);
                    viewHolder.topicLayout.setLayoutParams(params);
                } else {
                    viewHolder.topicImage.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Rows without an image use wrap-content height with smaller margins, and the
                    // content text gets a 30dp bottom margin.
                    params.setMargins(DimenUtils.dpToPx(17.7f), DimenUtils.dpToPx(13f), DimenUtils.dpToPx(10f), DimenUtils.dpToPx(0.0f));
                    viewHolder.topicLayout.setLayoutParams(params);
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) viewHolder.topicContent.getLayoutParams();
                    params2.setMargins(DimenUtils.dpToPx(0.0f), 0, DimenUtils.dpToPx(0.0f), DimenUtils.dpToPx(30f));
                    viewHolder.topicContent.setLayoutParams(params2);
                }
                if (items.get(i).getTopic() != null) {// 话题的地址
                    viewHolder.topicAddress.setText(items.get(i).getAddress());
                }
                if (items.get(i).getRchannelId() == null || !items.get(i).getRchannelId().equals("1")) {
                    viewHolder.mRecommendIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.mRecommendIcon.setVisibility(View.VISIBLE);
                }
                // This chain replaces the visibility set just above it: a masterpiece value of "1"
                // wins and shows the masterpiece icon, then an rchannelId of "1" shows the
                // recommend icon, and otherwise the icon is hidden.
                if (items.get(i).getMasterpiece() != null && items.get(i).getMasterpiece().equals("1")) {
                    viewHolder.mRecommendIcon.setVisibility(View.VISIBLE);
                    viewHolder.mRecommendIcon.setBackgroundResource(R.drawable.masterpiece_icon);
                } else if (items.get(i).getRchannelId() != null && items.get(i).getRchannelId().equals("1")) {
                    viewHolder.mRecommendIcon.setVisibility(View.VISIBLE);
                    viewHolder.mRecommendIcon.setBackgroundResource(R.drawable.recommend_icon);
                } else {
                    viewHolder.mRecommendIcon.setVisibility(View.GONE);
                }

                // Both reply-count views receive the same value.
                viewHolder.topicReplyNum.setText(String.valueOf(items.get(i).getTopic().getReplies()));
                viewHolder.topicReplyNum2.setText(String.valueOf(items.get(i).getTopic().getReplies()));

            } else {
                // A bean with no topic shows the empty-topic text and clears the fields a recycled
                // row might still show.
                viewHolder.topicText.setVisibility(View.VISIBLE);
                viewHolder.topicContent.setText("");
                viewHolder.topicText.setText(inflater.getContext().getString(R.string.personal_data_topic_empty));
                viewHolder.topicReplyNum.setText("");
                viewHolder.topicReplyNum2.setText("");
                viewHolder.topicCategoryRipple.setVisibility(View.INVISIBLE);
                viewHolder.mRecommendIcon.setVisibility(View.GONE);
                viewHolder.topicApproveNum.setText("");
                viewHolder.topicAddress.setText("");
                viewHolder.topicImage.setVisibility(View.GONE);
            }
            // Runs for both branches above, so the approve fields blanked for a missing topic are
            // filled again with the collection count.
            viewHolder.topicApproveNum.setText(String.valueOf(items.get(i).getCollections()));
            viewHolder.topicApproveNum2.setText(String.valueOf(items.get(i).getCollections()));

            // A hideAddrFlag of 1 shows the up layout and hides the down layout; any other value
            // does the reverse.
            if (items.get(i).getHideAddrFlag() == 1) {
                viewHolder.approveUpLy.setVisibility(View.VISIBLE);
                viewHolder.approveDownLy.setVisibility(View.GONE);
            } else {
                viewHolder.approveUpLy.setVisibility(View.GONE);
                viewHolder.approveDownLy.setVisibility(View.VISIBLE);
            }

            // New listeners are created on every bind so they capture this row's current position
            // rather than the one a recycled row held before.
            viewHolder.topicImageRipple.setOnRippleCompleteListener(new TopicImageRippleListener(this, i));
            viewHolder.topicLayout.setOnRippleCompleteListener(new TopicLayoutRippleListener(this, i));
            viewHolder.approveDownLy.setOnRippleCompleteListener(new ApproveRippleListener(this, i));
        } else if (getItemViewType(i) == 2) {
            // Deleted rows use the mDeleteItem container for the scale-in animation and set only
            // the deleted text.
            if (animateItems) {
                UiHelper.animateScaleIn(viewHolder.mDeleteItem, i);
            }
            viewHolder.topicText.setVisibility(View.VISIBLE);
            viewHolder.topicText.setText(inflater.getContext().getString(R.string.personal_data_topic_deleted));
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The first call leaves animation on; every later call turns it off.
        if (initialNotify) {
            initialNotify = false;
        } else {
            animateItems = false;
        }

    }

    /**
     * Static and holding the adapter explicitly, so the listener reads the adapter's current
     * fragment when a click completes rather than one captured at bind time.
     */
    static class CategoryRippleListener implements RippleCompleteListener {
        final MyCollectionsTopicListAdapter adapter;
        final String category;

        CategoryRippleListener(MyCollectionsTopicListAdapter adapter, String category) {
            this.adapter = adapter;
            this.category = category;
        }

        @Override
        public void onComplete(RippleView rippleView) {
            // The fast-click check is keyed on the view's id, so repeated taps within its window
            // are ignored.
            if(!ClickUtils.isFastClick(rippleView.getId())) {
                // Opens the category screen and then logs two analytics events: one that carries
                // the category name and one plain click count.
                TopicCategoryPresenter.open(adapter.fragment.getFragmentManager(), adapter.fragment,
                        this.category, 5);
                AnalyticsUtils.onEvent("categoryClick", "category_myApproved",
                        "我赞过的_话题标签点击_" + this.category);
                // 频次
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                        "我赞过的_话题标签点击");
            }
        }
    }

    /**
     * Captures the position at bind time and reads the bean from the adapter's list only when the
     * click completes.
     */
    static class TopicImageRippleListener implements RippleCompleteListener {
        final MyCollectionsTopicListAdapter adapter;
        final int position;

        TopicImageRippleListener(MyCollectionsTopicListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onComplete(RippleView rippleView) {
            if(!ClickUtils.isFastClick(rippleView.getId())) {
                // Opens the topic detail screen for the bean's biu id; the layout and approve
                // listeners below do the same.
                TopicDetailFragment.launch(adapter.fragment, ((BiuBean)adapter.items.get(this.position)).getBiuId());
            }
        }
    }

    static class TopicLayoutRippleListener implements RippleCompleteListener {
        final MyCollectionsTopicListAdapter adapter;
        final int position;

        TopicLayoutRippleListener(MyCollectionsTopicListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onComplete(RippleView rippleView) {
            if(!ClickUtils.isFastClick(rippleView.getId())) {
                TopicDetailFragment.launch(adapter.fragment, ((BiuBean)adapter.items.get(this.position)).getBiuId());
            }
        }
    }

    static class ApproveRippleListener implements RippleCompleteListener {
        final MyCollectionsTopicListAdapter adapter;
        final int position;

        ApproveRippleListener(MyCollectionsTopicListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onComplete(RippleView rippleView) {
            if(!ClickUtils.isFastClick(rippleView.getId())) {
                TopicDetailFragment.launch(adapter.fragment, ((BiuBean)adapter.items.get(this.position)).getBiuId());
            }
        }
    }

    /**
     * Stored as each row's tag and read back by getView, releaseImages and updateReplies.
     */
    public static class ViewHolder {
        @BindView(R.id.my_collections_topic_layout)
        RelativeLayout mainLayout;
        @BindView(R.id.item_relevant_topic_layout)
        RippleView topicLayout;
        @BindView(R.id.item_relevant_topic_text)
        TextView topicText;
        @BindView(R.id.item_relevant_topic_content)
        TextView topicContent;
        @BindView(R.id.item_relevant_topic_image_ripple)
        RippleView topicImageRipple;
        @BindView(R.id.item_relevant_topic_image)
        SimpleDraweeView topicImage;
        @BindView(R.id.item_relevant_topic_address)
        TextView topicAddress;
        @BindView(R.id.item_relevant_topic_reply_number)
        TextView topicReplyNum;
        @BindView(R.id.item_relevant_topic_reply_number_2)
        TextView topicReplyNum2;
        @BindView(R.id.item_relevant_topic_approve_number)
        TextView topicApproveNum;
        @BindView(R.id.item_relevant_topic_approve_number_2)
        TextView topicApproveNum2;
        @BindView(R.id.item_relevant_approve_down_ly)
        RippleView approveDownLy;
        @BindView(R.id.item_relevant_approve_up_ly)
        LinearLayout approveUpLy;
        @BindView(R.id.my_approved_biu_recommend_icon)
        TextView mRecommendIcon;
        @BindView(R.id.my_collections_topic_delete_item)
        LinearLayout mDeleteItem;
        @BindView(R.id.item_relevant_topic_category)
       TextView topicCategory;
        @BindView(R.id.item_relevant_topic_category_ripple)
        RippleView topicCategoryRipple;
        final MyCollectionsTopicListAdapter adapter;

        public ViewHolder(MyCollectionsTopicListAdapter adapter, View view) {
            this.adapter = adapter;
            // Fills the annotated fields from the row; views that a row's layout lacks are not
            // looked up again by getView.
            ButterKnife.bind(this, view);
        }
    }
}
