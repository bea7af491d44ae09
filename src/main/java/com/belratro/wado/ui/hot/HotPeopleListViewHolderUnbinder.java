/*
 * Clears every view reference that a HotPeopleListAdapter.ViewHolder keeps: the text, avatar,
 * follow, three topic slots, the layouts, the ripples and the card.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;

public class HotPeopleListViewHolderUnbinder<T extends HotPeopleListAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected HotPeopleListViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // Checking before clearing makes a repeated unbind fail loudly instead of silently touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    releaseViews(target);
    target = null;
  }

  protected void releaseViews(T target) {
    target.mUsername = null;
    target.mSignature = null;
    target.mAvatar = null;
    target.mVipFlag = null;
    target.mFollow = null;
    target.mUserTopic1 = null;
    target.mUserTopic2 = null;
    target.mUserTopic3 = null;
    target.mTopicText1 = null;
    target.mTopicText2 = null;
    target.mTopicText3 = null;
    target.mUserTopicLy = null;
    target.mUserLy = null;
    target.mAvatarRipple = null;
    target.mUserTopicRipple = null;
    target.mFollowRipple = null;
    target.mMainCardView = null;
  }
}
