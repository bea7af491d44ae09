/*
 * Fills the category row holder's view fields from an inflated row. For each field it looks up the
 * required view by resource id, casts it to the field's type and assigns it on the target, then
 * returns the unbinder built by createUnbinder. The string passed with each lookup names the
 * field, so the finder can report which one failed.
 */
package com.belratro.wado.ui.hot;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class HotCategoryListAdapter$ViewHolder$$ViewBinder<T extends HotCategoryListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created up front from the target; if any required view below is missing, the
    // lookup throws and this unbinder is never returned.
    HotCategoryViewHolderUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView throws rather than returning null when the id is absent from the row, so
    // every field below is set once bind returns normally.
    view = finder.findRequiredView(source, R.id.item_hot_category_ripple, "field 'mItemRipple'");
    target.mItemRipple = (RippleView)finder.castView(view, R.id.item_hot_category_ripple, "field 'mItemRipple'");
    view = finder.findRequiredView(source, R.id.category_image, "field 'mCategoryImage'");
    target.mCategoryImage = (SimpleDraweeView)finder.castView(view, R.id.category_image, "field 'mCategoryImage'");
    view = finder.findRequiredView(source, R.id.category_title, "field 'mTitle'");
    target.mTitle = (TextView)finder.castView(view, R.id.category_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.category_description, "field 'mDescription'");
    target.mDescription = (TextView)finder.castView(view, R.id.category_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.category_event_tag, "field 'mEventTag'");
    target.mEventTag = (TextView)finder.castView(view, R.id.category_event_tag, "field 'mEventTag'");
    view = finder.findRequiredView(source, R.id.category_join_num, "field 'mJoinNum'");
    target.mJoinNum = (TextView)finder.castView(view, R.id.category_join_num, "field 'mJoinNum'");
    view = finder.findRequiredView(source, R.id.category_increase, "field 'mIncrease'");
    target.mIncrease = (TextView)finder.castView(view, R.id.category_increase, "field 'mIncrease'");
    view = finder.findRequiredView(source, R.id.category_creator, "field 'mCategoryCreator'");
    target.mCategoryCreator = (TextView)finder.castView(view, R.id.category_creator, "field 'mCategoryCreator'");
    view = finder.findRequiredView(source, R.id.category_creator_head, "field 'mCategoryCreatorHead'");
    target.mCategoryCreatorHead = (TextView)finder.castView(view, R.id.category_creator_head, "field 'mCategoryCreatorHead'");
    view = finder.findRequiredView(source, R.id.category_creator_tail, "field 'mCategoryCreatorTail'");
    target.mCategoryCreatorTail = (TextView)finder.castView(view, R.id.category_creator_tail, "field 'mCategoryCreatorTail'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder for the same target.
   */
  protected HotCategoryViewHolderUnbinder<T> createUnbinder(T target) {
    return new HotCategoryViewHolderUnbinder<>(target);
  }
}
