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
 * Holds the views of one recommended-user item. Fields stay package-private so the binder in this
 * package can assign them.
 */
public class SquareRecommendAdapter$ViewHolderUser {
    @BindView(R.id.item_square_recommend_user_avatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.square_recommend_user_avatar_ripple)
    RippleView mAvatarRipple;
    @BindView(R.id.item_square_recommend_follow_ripple)
    RippleView mFollowRipple;
    @BindView(R.id.recommend_user_topic_gif_flag_1)
    ImageView mGifIcon1;
    @BindView(R.id.recommend_user_topic_gif_flag_2)
    ImageView mGifIcon2;
    @BindView(R.id.recommend_user_topic_gif_flag_3)
    ImageView mGifIcon3;
    @BindView(R.id.item_recommend_user_card_view)
    CardView mItemCardView;
    @BindView(R.id.item_square_recommend_user_signature)
    TextView mSignature;
    @BindView(R.id.recommend_user_topic_1)
    SimpleDraweeView mTopicImage1;
    @BindView(R.id.recommend_user_topic_2)
    SimpleDraweeView mTopicImage2;
    @BindView(R.id.recommend_user_topic_3)
    SimpleDraweeView mTopicImage3;
    @BindView(R.id.recommend_user_topic_layout)
    LinearLayout mTopicLayout;
    @BindView(R.id.square_recommend_user_topic_ripple)
    RippleView mTopicRipple;
    @BindView(R.id.recommend_user_topic_text_1)
    TextView mTopicText1;
    @BindView(R.id.recommend_user_topic_text_2)
    TextView mTopicText2;
    @BindView(R.id.recommend_user_topic_text_3)
    TextView mTopicText3;
    @BindView(R.id.square_recommend_user_top_layout)
    RelativeLayout mUserLayout;
    @BindView(R.id.item_square_recommend_user_name)
    TextView mUserName;
    /**
     * Bound to item_talent_flag. Renaming that id in the layout needs the same change here and in
     * the binder.
     */
    @BindView(R.id.item_talent_flag)
    ImageView mVipIcon;
    final SquareRecommendAdapter adapter;

    public SquareRecommendAdapter$ViewHolderUser(SquareRecommendAdapter adapter, View view) {
        this.adapter = adapter;
        // view must be the inflated recommended-user layout. All three topic slots are required,
        // so a layout without them throws here.
        ButterKnife.bind(this, view);
    }
}
