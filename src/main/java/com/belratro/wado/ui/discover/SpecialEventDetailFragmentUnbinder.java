package com.belratro.wado.ui.discover;

import butterknife.Unbinder;

/**
 * Releases the views bound on a SpecialEventDetailFragment, from the toolbar and the event
 * description through to the topic pager and tab layout, by nulling each field once in unbind().
 */
public class SpecialEventDetailFragmentUnbinder<T extends SpecialEventDetailFragment> implements Unbinder {
  private T target;

  protected SpecialEventDetailFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // unbind() is one-shot; once target is null any further call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  /**
   * Every bound view field of the fragment is cleared here, so none of them may be used after
   * unbinding.
   */
  protected void clearFields(T target) {
    target.mToolbarBackRipple = null;
    target.mToolbarTitle = null;
    target.mToolbarOptionRipple = null;
    target.mToolbarOption = null;
    target.mEventImage = null;
    target.mEventDescription = null;
    target.mEventRunningRipple = null;
    target.mDescriptionMore = null;
    target.mDescriptionMoreIcon = null;
    target.mDescriptionMorePrompt = null;
    target.mTopicViewPager = null;
    target.mAppBarLayout = null;
    target.mToolbarLayout = null;
    target.mMainLayout = null;
    target.mTabLayout = null;
  }
}
