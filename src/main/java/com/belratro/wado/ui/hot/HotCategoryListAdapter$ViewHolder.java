package com.belratro.wado.ui.hot;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * Holds the views of one item_hot_category row. Every id must exist in the inflated layout, or
 * binding fails in the constructor.
 */
class HotCategoryListAdapter$ViewHolder {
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

  HotCategoryListAdapter$ViewHolder(View view) {
    // All fields are set here, before the holder is stored as the row's tag.
    ButterKnife.bind(this, view);
  }
}
