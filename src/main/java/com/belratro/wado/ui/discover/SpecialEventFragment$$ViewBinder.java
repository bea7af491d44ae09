/*
 * Binds the fragment's top bar, refresh layout and event list by id into its fields, and returns
 * the unbinder from createUnbinder. All three lookups are required, so a layout missing any of
 * these ids makes binding fail with the field name given in the message.
 */
package com.belratro.wado.ui.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

// ButterKnife finds this binder by the fragment's class name.
public class SpecialEventFragment$$ViewBinder<T extends SpecialEventFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    SpecialEventFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.event_topbar, "field 'mTopbar'");
    target.mTopbar = finder.castView(view, R.id.event_topbar, "field 'mTopbar'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_special_event_list, "field 'mEventListView'");
    target.mEventListView = finder.castView(view, R.id.fragment_special_event_list, "field 'mEventListView'");
    return unbinder;
  }

  /**
   * Overriding this lets a subclass return its own unbinder.
   */
  protected SpecialEventFragmentUnbinder<T> createUnbinder(T target) {
    return new SpecialEventFragmentUnbinder<>(target);
  }
}
