package com.belratro.wado.ui.hot;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * Holds the views of one item_hot_people row. Every id must exist in that layout.
 */
class HotPeopleAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.hot_people_name) TextView mUsername;
  @BindView(R.id.hot_people_avatar) SimpleDraweeView mAvatar;
  @BindView(R.id.hot_people_layout_ripple) RippleView mMainLayoutRipple;
  @BindView(R.id.item_talent_flag) ImageView mVipIcon;

  HotPeopleAdapter$ViewHolder(View itemView) {
    super(itemView);
    // This runs after super so that itemView is already set.
    ButterKnife.bind(this, itemView);
  }
}
