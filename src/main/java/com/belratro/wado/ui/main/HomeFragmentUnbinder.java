/*
 * Releases a HomeFragment's bound view fields once. unbind runs clearFields on the held fragment
 * and then drops its own reference, so afterwards the unbinder holds no fragment.
 */
package com.belratro.wado.ui.main;

import butterknife.Unbinder;

/**
 * Nulls the views HomeFragment's view binder bound.
 */
public class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {

  private T target;

  protected HomeFragmentUnbinder(T target) {
    this.target = target;
  }

  /**
   * Subclasses can override this to clear more fields. Each assignment only drops the fragment's
   * reference; the view objects themselves are left untouched.
   */
  protected void clearFields(T target) {
    target.mHomeContainer = null;
    target.mViewPager = null;
    target.mSearchEventAndPeopleImg = null;
    target.mMeetListImg = null;
    target.mMessageCenterImg = null;
    target.mPersonDataImg = null;
    target.mSquateText = null;
    target.mSearchEventAndPeopleTv = null;
    target.mMessageCenterTv = null;
    target.mPersonDataTv = null;
    target.mLaunchEvent = null;
    target.mLaunchLy = null;
    target.mSearchEventAndPeople = null;
    target.mMeetList = null;
    target.mMessageCenter = null;
    target.mPersonData = null;
    target.mUnreadMsgNum = null;
    target.mBottomLayout = null;
    target.mBottomMenu = null;
    target.mChooseAllRipple = null;
    target.mBottomLine = null;
  }

  @Override
  public final void unbind() {
    // A second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    clearFields(target);
    // Nulling target after clearing arms the second-call check above and stops this unbinder from
    // keeping the fragment reachable.
    target = null;
  }
}
