/*
 * Fills the people row holder's four view fields. Each one is looked up as a required view by
 * resource id, cast to the field's type and assigned on the target, and then the unbinder from
 * createUnbinder is returned. A missing id makes the lookup throw, with the field's name in the
 * message.
 */
package com.belratro.wado.ui.hot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class HotPeopleAdapter$ViewHolder$$ViewBinder<T extends HotPeopleAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HotPeopleViewHolderUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.hot_people_name, "field 'mUsername'");
    target.mUsername = (TextView)finder.castView(view, R.id.hot_people_name, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.hot_people_avatar, "field 'mAvatar'");
    target.mAvatar = (SimpleDraweeView)finder.castView(view, R.id.hot_people_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.hot_people_layout_ripple, "field 'mMainLayoutRipple'");
    target.mMainLayoutRipple = (RippleView)finder.castView(view, R.id.hot_people_layout_ripple, "field 'mMainLayoutRipple'");
    // The VIP badge field is bound to the talent-flag view id.
    view = finder.findRequiredView(source, R.id.item_talent_flag, "field 'mVipIcon'");
    target.mVipIcon = (ImageView)finder.castView(view, R.id.item_talent_flag, "field 'mVipIcon'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return a different unbinder for the target.
   */
  protected HotPeopleViewHolderUnbinder<T> createUnbinder(T target) {
    return new HotPeopleViewHolderUnbinder<>(target);
  }
}
