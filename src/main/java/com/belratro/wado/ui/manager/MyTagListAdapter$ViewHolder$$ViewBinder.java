/*
 * Fills the six view fields of a MyTagListAdapter.ViewHolder from a layout source, looking up each
 * view by its resource id and casting it to the field's type, then returns the unbinder that
 * createUnbinder made for that target.
 */
package com.belratro.wado.ui.manager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class MyTagListAdapter$ViewHolder$$ViewBinder<T extends MyTagListAdapter.ViewHolder>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // The unbinder is built from the target before any field is assigned; createUnbinder is
    // protected, so a subclass can supply a different one.
    TagListViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each line passes the same id and field description to both the lookup and the cast; the
    // description only names the field in ButterKnife's error when a view is missing or of the
    // wrong type.
    target.mItemLayout = ((RippleView)finder.castView((View)finder.findRequiredView(source, R.id.my_tag_item, "field 'mItemLayout'"), R.id.my_tag_item, "field 'mItemLayout'"));
    target.mTagIcon = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.my_tag_icon, "field 'mTagIcon'"), R.id.my_tag_icon, "field 'mTagIcon'"));
    target.mTagTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.my_tag_title, "field 'mTagTitle'"), R.id.my_tag_title, "field 'mTagTitle'"));
    target.mOfficialIcon = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.my_tag_is_official, "field 'mOfficialIcon'"), R.id.my_tag_is_official, "field 'mOfficialIcon'"));
    target.mJoinNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.my_tag_join_num, "field 'mJoinNum'"), R.id.my_tag_join_num, "field 'mJoinNum'"));
    target.mIncreaseNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.my_tag_increase_num, "field 'mIncreaseNum'"), R.id.my_tag_increase_num, "field 'mIncreaseNum'"));
    return unbinder;
  }
  
  protected TagListViewHolderUnbinder<T> createUnbinder(T target)
  {
    return new TagListViewHolderUnbinder<>(target);
  }
}
