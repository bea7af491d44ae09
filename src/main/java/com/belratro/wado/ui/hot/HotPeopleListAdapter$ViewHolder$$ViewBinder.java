/*
 * Binds one hot-user row's views to its holder with ButterKnife. bind gets an unbinder from
 * createUnbinder, then for each of the seventeen fields looks up the id in the source and casts
 * the view to that field's type before assigning it. Every id must exist in the row layout; the
 * first missing or wrongly typed view stops the bind with an error naming that field, leaving the
 * later fields unset.
 */
package com.belratro.wado.ui.hot;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

// ButterKnife finds this binder by the holder's class name.
public class HotPeopleListAdapter$ViewHolder$$ViewBinder<T extends HotPeopleListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first and holds the target; it is returned only if every lookup
    // below succeeds.
    HotPeopleListViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; it only carries the found view into castView.
    View view;
    view = finder.findRequiredView(source, R.id.item_square_recommend_user_name, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.item_square_recommend_user_name, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.item_square_recommend_user_signature, "field 'mSignature'");
    target.mSignature = finder.castView(view, R.id.item_square_recommend_user_signature, "field 'mSignature'");
    view = finder.findRequiredView(source, R.id.item_square_recommend_user_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.item_square_recommend_user_avatar, "field 'mAvatar'");
    // Three topic slots follow, each bound as an image field (mUserTopicN) and a text field
    // (mTopicTextN) with matching suffixes 1 to 3, so the layout must carry all six views.
    view = finder.findRequiredView(source, R.id.recommend_user_topic_1, "field 'mUserTopic1'");
    target.mUserTopic1 = finder.castView(view, R.id.recommend_user_topic_1, "field 'mUserTopic1'");
    view = finder.findRequiredView(source, R.id.recommend_user_topic_2, "field 'mUserTopic2'");
    target.mUserTopic2 = finder.castView(view, R.id.recommend_user_topic_2, "field 'mUserTopic2'");
    view = finder.findRequiredView(source, R.id.recommend_user_topic_3, "field 'mUserTopic3'");
    target.mUserTopic3 = finder.castView(view, R.id.recommend_user_topic_3, "field 'mUserTopic3'");
    view = finder.findRequiredView(source, R.id.recommend_user_topic_text_1, "field 'mTopicText1'");
    target.mTopicText1 = finder.castView(view, R.id.recommend_user_topic_text_1, "field 'mTopicText1'");
    view = finder.findRequiredView(source, R.id.recommend_user_topic_text_2, "field 'mTopicText2'");
    target.mTopicText2 = finder.castView(view, R.id.recommend_user_topic_text_2, "field 'mTopicText2'");
    view = finder.findRequiredView(source, R.id.recommend_user_topic_text_3, "field 'mTopicText3'");
    target.mTopicText3 = finder.castView(view, R.id.recommend_user_topic_text_3, "field 'mTopicText3'");
    // mFollow is bound here and its ripple, mFollowRipple, further down; lookups are independent,
    // so their order has no effect.
    view = finder.findRequiredView(source, R.id.item_square_recommend_follow, "field 'mFollow'");
    target.mFollow = finder.castView(view, R.id.item_square_recommend_follow, "field 'mFollow'");
    view = finder.findRequiredView(source, R.id.item_talent_flag, "field 'mVipFlag'");
    target.mVipFlag = finder.castView(view, R.id.item_talent_flag, "field 'mVipFlag'");
    view = finder.findRequiredView(source, R.id.square_recommend_user_item, "field 'mUserLy'");
    target.mUserLy = finder.castView(view, R.id.square_recommend_user_item, "field 'mUserLy'");
    view = finder.findRequiredView(source, R.id.recommend_user_topic_layout, "field 'mUserTopicLy'");
    target.mUserTopicLy = finder.castView(view, R.id.recommend_user_topic_layout, "field 'mUserTopicLy'");
    view = finder.findRequiredView(source, R.id.square_recommend_user_avatar_ripple, "field 'mAvatarRipple'");
    target.mAvatarRipple = finder.castView(view, R.id.square_recommend_user_avatar_ripple, "field 'mAvatarRipple'");
    view = finder.findRequiredView(source, R.id.square_recommend_user_topic_ripple, "field 'mUserTopicRipple'");
    target.mUserTopicRipple = finder.castView(view, R.id.square_recommend_user_topic_ripple, "field 'mUserTopicRipple'");
    view = finder.findRequiredView(source, R.id.item_square_recommend_follow_ripple, "field 'mFollowRipple'");
    target.mFollowRipple = finder.castView(view, R.id.item_square_recommend_follow_ripple, "field 'mFollowRipple'");
    // The card view is bound last, so an error here means every earlier field was already
    // assigned.
    view = finder.findRequiredView(source, R.id.item_recommend_user_card_view, "field 'mMainCardView'");
    target.mMainCardView = finder.castView(view, R.id.item_recommend_user_card_view, "field 'mMainCardView'");
    // The caller keeps this unbinder to undo the binding later.
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected HotPeopleListViewHolderUnbinder<T> createUnbinder(T target) {
    return new HotPeopleListViewHolderUnbinder<>(target);
  }
}
