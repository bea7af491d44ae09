/*
 * Binds the four views of a special-event row holder by id into its fields, then returns the
 * unbinder built by createUnbinder. Each lookup is optional, so a row layout that lacks one of the
 * ids does not stop the binding. This matters because the adapter inflates two different row
 * layouts into the same holder type.
 */
package com.belratro.wado.ui.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

// ButterKnife finds this binder by the holder's class name.
public class SpecialEventAdapter$ViewHolder$$ViewBinder<T extends SpecialEventAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    SpecialEventViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findOptionalView(source, R.id.event_image, null);
    target.mEventImage = finder.castView(view, R.id.event_image, "field 'mEventImage'");
    view = finder.findOptionalView(source, R.id.event_type_title, null);
    target.mTypeTitle = finder.castView(view, R.id.event_type_title, "field 'mTypeTitle'");
    view = finder.findOptionalView(source, R.id.item_special_event_ripple, null);
    target.mItemRipple = finder.castView(view, R.id.item_special_event_ripple, "field 'mItemRipple'");
    view = finder.findOptionalView(source, R.id.special_event_item, null);
    target.mItemLayout = finder.castView(view, R.id.special_event_item, "field 'mItemLayout'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply another unbinder; bind calls it before any field is
   * assigned.
   */
  protected SpecialEventViewHolderUnbinder<T> createUnbinder(T target) {
    return new SpecialEventViewHolderUnbinder<>(target);
  }
}
