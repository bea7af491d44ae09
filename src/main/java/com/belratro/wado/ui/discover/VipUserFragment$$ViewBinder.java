/*
 * Binds the fragment's top bar, refresh layout and user list by id into its fields, and returns
 * the unbinder made by createUnbinder. Every lookup is required, so a layout without one of these
 * ids makes binding fail, with the field name in the message.
 */
package com.belratro.wado.ui.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

// ButterKnife finds this binder by the fragment's class name.
public class VipUserFragment$$ViewBinder<T extends VipUserFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    VipUserFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vip_user_topbar, "field 'mTopbar'");
    target.mTopbar = finder.castView(view, R.id.vip_user_topbar, "field 'mTopbar'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_vip_user_list, "field 'mUserListView'");
    target.mUserListView = finder.castView(view, R.id.fragment_vip_user_list, "field 'mUserListView'");
    return unbinder;
  }

  /**
   * A subclass can override this to return another unbinder.
   */
  protected VipUserFragmentUnbinder<T> createUnbinder(T target) {
    return new VipUserFragmentUnbinder<>(target);
  }
}
