package com.belratro.wado.ui.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * One holder class is used for both row layouts. Fields whose ids are missing from the inflated
 * layout stay null, which is why getView touches only the fields of the current view type.
 */
public class MyCollectionsTopicListAdapter$ViewHolder {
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
    /**
     * topicReplyNum and topicReplyNum2 both show the same reply count.
     */
    @BindView(R.id.item_relevant_topic_reply_number)
    TextView topicReplyNum;
    @BindView(R.id.item_relevant_topic_reply_number_2)
    TextView topicReplyNum2;
    @BindView(R.id.item_relevant_topic_approve_number)
    TextView topicApproveNum;
    @BindView(R.id.item_relevant_topic_approve_number_2)
    TextView topicApproveNum2;
    /**
     * approveDownLy and approveUpLy are never both visible. hideAddrFlag picks one of them.
     */
    @BindView(R.id.item_relevant_approve_down_ly)
    RippleView approveDownLy;
    @BindView(R.id.item_relevant_approve_up_ly)
    LinearLayout approveUpLy;
    /**
     * Its background is switched between the masterpiece and recommend drawables.
     */
    @BindView(R.id.my_approved_biu_recommend_icon)
    TextView mRecommendIcon;
    @BindView(R.id.my_collections_topic_delete_item)
    LinearLayout mDeleteItem;
    @BindView(R.id.item_relevant_topic_category)
   TextView topicCategory;
    @BindView(R.id.item_relevant_topic_category_ripple)
    RippleView topicCategoryRipple;
    final MyCollectionsTopicListAdapter adapter;

    /**
     * Binding happens in the constructor, so the view passed in must be the freshly inflated row.
     */
    public MyCollectionsTopicListAdapter$ViewHolder(MyCollectionsTopicListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
