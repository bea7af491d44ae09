/*
 * Binds the five view fields of a MeetListFragment to views looked up by id through Butter Knife's
 * Finder. bind takes an untyped target, casts it and passes it to bindViews. bindViews finds each
 * required view, casts it to the field's type and stores it, then returns the unbinder made by
 * createUnbinder.
 */
package com.belratro.wado.ui.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class MeetListFragment$$ViewBinder<T extends MeetListFragment> implements ViewBinder {
  public Unbinder bindViews(Finder finder, final T target, Object source) {
    MeetListFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name
    // labels that failure.
    view = finder.findRequiredView(source, R.id.following_people, "field 'mMeetListView'");
    target.mMeetListView = finder.castView(view, R.id.following_people, "field 'mMeetListView'");
    view = finder.findRequiredView(source, R.id.follower_people, "field 'mFansListView'");
    target.mFansListView = finder.castView(view, R.id.follower_people, "field 'mFansListView'");
    view = finder.findRequiredView(source, R.id.no_meet_people, "field 'mNoMeetPeopleText'");
    target.mNoMeetPeopleText = finder.castView(view, R.id.no_meet_people, "field 'mNoMeetPeopleText'");
    view = finder.findRequiredView(source, R.id.data_empty_view, "field 'mNoMeetPeopleLayout'");
    target.mNoMeetPeopleLayout = finder.castView(view, R.id.data_empty_view, "field 'mNoMeetPeopleLayout'");
    view = finder.findRequiredView(source, R.id.meet_top_bar, "field 'mTopbar'");
    target.mTopbar = finder.castView(view, R.id.meet_top_bar, "field 'mTopbar'");
    return unbinder;
  }

  /**
   * Kept separate so a subclass can supply its own unbinder for the same target.
   */
  protected MeetListFragmentUnbinder<T> createUnbinder(T target) {
    return new MeetListFragmentUnbinder<>(target);
  }

  @SuppressWarnings("unchecked")
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }
}
