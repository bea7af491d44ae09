/*
 * Holds the views of one new-fans row, each found by its resource id when the constructor calls
 * ButterKnife.bind. NewFansListAdapter creates one per inflated row and keeps it in the row's tag
 * for reuse.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class ViewHolder {
    final NewFansListAdapter adapter;

    @BindView(R.id.new_fans_item_layout)
    RelativeLayout mItemLayout;

    @BindView(R.id.new_fans_userhead)
    SimpleDraweeView mAvatar;

    @BindView(R.id.new_fans_username)
    TextView mUserName;

    @BindView(R.id.new_fans_time)
    TextView mMessageTime;

    @BindView(R.id.follow_button)
    ImageView mFollowState;

    @BindView(R.id.item_followings_gender)
    ImageView mGender;

    @BindView(R.id.user_vip_flag)
    ImageView mVipFlag;

    @BindView(R.id.follow_button_ripple)
    RippleView mFollowRipple;

    @BindView(R.id.new_fans_item_ripple)
    RippleView mItemRipple;

    /**
     * view must be the inflated item layout, because the bind looks up every annotated id inside
     * it.
     */
    ViewHolder(NewFansListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
