/*
 * Fills the two views a PhoneBookFragment needs, the back button and the contact list, from the
 * inflated source, and returns the unbinder that will release them. bind only delegates to
 * bindViews. The unbinder is created through the overridable createUnbinder before any lookup.
 * Each lookup is required, and the quoted field name labels the error ButterKnife raises when an
 * id is missing or its view has the wrong type.
 */
package com.belratro.wado.ui.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class PhoneBookFragment$$ViewBinder<T extends com.belratro.wado.ui.manager.PhoneBookFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    PhoneBookFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.phone_book_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.phone_book_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.phone_book_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.phone_book_list, "field 'mRecyclerView'");
    return unbinder;
  }

  protected PhoneBookFragmentUnbinder<T> createUnbinder(T target) {
    return new PhoneBookFragmentUnbinder<T>(target);
  }
}
