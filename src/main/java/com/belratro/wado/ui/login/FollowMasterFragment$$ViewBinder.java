/*
 * Binds the master list, the change-list ripple and the finish ripple of a FollowMasterFragment to
 * its fields by resource id. Each lookup uses findRequiredView, so the fragment layout must
 * contain all three ids or binding fails with the quoted field name. The unbinder is made first
 * and returned at the end.
 */
package com.belratro.wado.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class FollowMasterFragment$$ViewBinder<T extends FollowMasterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FollowMasterFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.master_list_view, "field 'mMasterListView'");
    target.mMasterListView = finder.castView(view, R.id.master_list_view, "field 'mMasterListView'");
    view = finder.findRequiredView(source, R.id.master_change_list_ripple, "field 'mChangeListRipple'");
    target.mChangeListRipple = finder.castView(view, R.id.master_change_list_ripple, "field 'mChangeListRipple'");
    view = finder.findRequiredView(source, R.id.follow_master_finish_ripple, "field 'mFinishMasterRipple'");
    target.mFinishMasterRipple = finder.castView(view, R.id.follow_master_finish_ripple, "field 'mFinishMasterRipple'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder; bind calls it before any field is set.
   */
  protected FollowMasterFragmentUnbinder<T> createUnbinder(T target) {
    return new FollowMasterFragmentUnbinder<>(target);
  }
}
