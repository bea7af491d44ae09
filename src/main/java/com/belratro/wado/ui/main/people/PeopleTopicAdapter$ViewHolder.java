package com.belratro.wado.ui.main.people;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * Holds one row's views and is stored as the row view's tag. The adapter's refresh methods find
 * visible rows by checking that tag's type.
 */
public class PeopleTopicAdapter$ViewHolder {
    @BindView(R.id.item_recommend_biu_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.item_recommend_biu_card_view)
    CardView mMainCardView;

    @BindView(R.id.recommend_topic_image)
    SimpleDraweeView mTopicImage;

    @BindView(R.id.recommend_approve_circle)
    View mApproveCircle;

    @BindView(R.id.recommend_approve_thumb)
    ImageView mApproveThumb;

    @BindView(R.id.topic_content)
    TextView mTopicContext;

    @BindView(R.id.recommend_topic_create_time_top)
    TextView mCreateTime;

    @BindView(R.id.recommend_approve_layout)
    LinearLayout mApproveLayout;

    @BindView(R.id.recommend_topic_approve_icon)
    ImageView mApproveIcon;

    @BindView(R.id.recommend_topic_approve_number)
    TextView mApproveNum;

    @BindView(R.id.recommend_topic_reply_number)
    TextView mReplyNumber;

    @BindView(R.id.recommend_topic_reply_list)
    LinearLayout mReplyListLayout;

    @BindView(R.id.user_layout)
    RelativeLayout mUserLayout;

    @BindView(R.id.recommend_topic_share_number)
    TextView mShareCount;

    @BindView(R.id.user_biu_recommend_icon)
    TextView mRecommendIcon;

    @BindView(R.id.recommend_pk_ly_ripple)
    RippleView mRecommendPkLyRipple;

    @BindView(R.id.recommend_pk_num)
    TextView mRecommendPkNum;

    @BindView(R.id.recommend_topic_image_ripple)
    RippleView mTopicImageRipple;

    @BindView(R.id.recommend_topic_reply_list_ripple)
    RippleView mReplyListLayoutRipple;

    @BindView(R.id.recommend_share_layout_ripple)
    RippleView mShareLayoutRipple;

    @BindView(R.id.recommend_reply_layout_ripple)
    RippleView mReplyLayoutRipple;

    @BindView(R.id.recommend_biu_layout)
    LinearLayout mBiuLayout;

    final PeopleTopicAdapter adapter;

    public PeopleTopicAdapter$ViewHolder(PeopleTopicAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
