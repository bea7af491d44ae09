/*
 * Releases the view references a MeetListFragment holds. unbind nulls them through the overridable
 * clearViews and then drops its target, so calling unbind twice throws IllegalStateException
 * instead of touching a released fragment.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class MeetListFragmentUnbinder<T extends MeetListFragment> implements Unbinder {
  private T target;

  protected MeetListFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  protected void clearViews(T target) {
    target.mMeetListView = null;
    target.mFansListView = null;
    target.mNoMeetPeopleText = null;
    target.mNoMeetPeopleLayout = null;
    target.mTopbar = null;
  }
}
