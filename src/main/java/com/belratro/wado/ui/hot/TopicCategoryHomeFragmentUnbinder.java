/*
 * ButterKnife Unbinder for the topic category home fragment, clearing its toolbar, pager, tab and
 * creator-info view fields. unbind checks that the fragment is still held, passes it to
 * clearFields, then drops it, so a repeated unbind throws rather than clearing again.
 */
package com.belratro.wado.ui.hot;

import butterknife.Unbinder;

public class TopicCategoryHomeFragmentUnbinder<T extends TopicCategoryHomeFragment> implements Unbinder {
  private T target;

  protected TopicCategoryHomeFragmentUnbinder(T target) {
    this.target = target;
  }

  protected void clearFields(T target) {
    target.mContainer = null;
    target.mHotPager = null;
    target.mBackbtnRipple = null;
    target.mSwitchListBtnRipple = null;
    target.mSwitchListBtn = null;
    target.mToolbarJoin = null;
    target.mCategoryTitle = null;
    target.mCreatorInfoLy = null;
    target.mCreatorRipple = null;
    target.mCreatorAvatar = null;
    target.mCreatorGender = null;
    target.mCreatorName = null;
    target.mCreatorVipIcon = null;
    target.mCreatorSignature = null;
    target.mOfficeFlag = null;
    target.mAvatarRipple = null;
    target.mTabLayout = null;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }
}
