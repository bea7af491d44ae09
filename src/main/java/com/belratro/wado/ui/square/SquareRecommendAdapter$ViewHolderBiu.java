package com.belratro.wado.ui.square;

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
 * Holds the views of one recommended-biu item, looked up once when the holder is built. Fields are
 * package-private because the binder in this package assigns them directly, so making them private
 * breaks binding.
 */
public class SquareRecommendAdapter$ViewHolderBiu {
    @BindView(R.id.recommend_approve_circle)
    View mApproveCircle;
    @BindView(R.id.recommend_topic_approve_icon)
    ImageView mApproveIcon;
    @BindView(R.id.recommend_approve_layout)
    LinearLayout mApproveLayout;
    @BindView(R.id.recommend_topic_approve_number)
    TextView mApproveNum;
    @BindView(R.id.recommend_approve_thumb)
    ImageView mApproveThumb;
    @BindView(R.id.square_biu_attend_biu_user_ripple)
    RippleView mAttendRipple;
    @BindView(R.id.square_biu_user_avatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.square_biu_user_avatar_ripple)
    RippleView mAvatarRipple;
    @BindView(R.id.recommend_biu_layout)
    LinearLayout mBiuLayout;
    @BindView(R.id.user_layout)
    RelativeLayout mBiuUserLayout;
    @BindView(R.id.square_choice_reason_layout)
    RippleView mChoiceReasonLayout;
    @BindView(R.id.square_choice_reason_division_line)
    View mChoiceReasonLine;
    @BindView(R.id.square_choice_reason_text)
    TextView mChoiceReasonText;
    @BindView(R.id.recommend_topic_create_time_top)
    TextView mCreateTime;
    @BindView(R.id.item_recommend_biu_layout)
    RelativeLayout mItemLayout;
    @BindView(R.id.item_recommend_biu_card_view)
    CardView mMainLayout;
    @BindView(R.id.follow_user_biu_recommend_icon)
    TextView mRecommendIcon;
    @BindView(R.id.user_biu_recommend_icon)
    TextView mRecommendIconBottom;
    @BindView(R.id.recommend_pk_ly_ripple)
    RippleView mRecommendPkLyRipple;
    @BindView(R.id.recommend_pk_num)
    TextView mRecommendPkNum;
    @BindView(R.id.recommend_reply_layout_ripple)
    RippleView mReplyLayoutRipple;
    @BindView(R.id.recommend_topic_reply_list)
    LinearLayout mReplyListLayout;
    @BindView(R.id.recommend_topic_reply_list_ripple)
    RippleView mReplyListLayoutRipple;
    @BindView(R.id.recommend_topic_reply_number)
    TextView mReplyNumber;
    @BindView(R.id.recommend_topic_share_number)
    TextView mShareCount;
    @BindView(R.id.recommend_share_layout_ripple)
    RippleView mShareLayoutRipple;
    @BindView(R.id.topic_content)
    TextView mTopicContext;
    @BindView(R.id.recommend_topic_image)
    SimpleDraweeView mTopicImage;
    @BindView(R.id.recommend_topic_image_ripple)
    RippleView mTopicImageRipple;
    @BindView(R.id.square_biu_user_name)
    TextView mUserName;
    @BindView(R.id.square_biu_user_vip_icon)
    ImageView mVipIcon;
    /**
     * The owning adapter, fixed for the holder's lifetime.
     */
    final SquareRecommendAdapter adapter;

    public SquareRecommendAdapter$ViewHolderBiu(SquareRecommendAdapter adapter, View view) {
        this.adapter = adapter;
        // view must be the inflated item layout holding every @BindView id of this class. A
        // missing id or a view of the wrong type throws here, and the holder is never built.
        ButterKnife.bind(this, view);
    }
}
