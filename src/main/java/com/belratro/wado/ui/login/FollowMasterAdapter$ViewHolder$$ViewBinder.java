/*
 * Binds the seven views of one follow-list row to the matching fields of a
 * FollowMasterAdapter.ViewHolder by resource id, casting each view to its field's type. Every
 * lookup uses findRequiredView, so a row layout that lacks any of these ids fails during binding,
 * and the message names the quoted field. The unbinder is made before any lookup and returned
 * unchanged at the end.
 */
package com.belratro.wado.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class FollowMasterAdapter$ViewHolder$$ViewBinder<T extends FollowMasterAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FollowMasterViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.master_item, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.master_item, "field 'mItemLayout'");
    view = finder.findRequiredView(source, R.id.item_master_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.item_master_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.item_master_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.item_master_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.item_master_signature, "field 'mSignature'");
    target.mSignature = finder.castView(view, R.id.item_master_signature, "field 'mSignature'");
    view = finder.findRequiredView(source, R.id.item_master_follow_option, "field 'mFollowOption'");
    target.mFollowOption = finder.castView(view, R.id.item_master_follow_option, "field 'mFollowOption'");
    view = finder.findRequiredView(source, R.id.item_master_follow_ripple, "field 'mFollowRipple'");
    target.mFollowRipple = finder.castView(view, R.id.item_master_follow_ripple, "field 'mFollowRipple'");
    view = finder.findRequiredView(source, R.id.item_master_vip_icon, "field 'mVipIcon'");
    target.mVipIcon = finder.castView(view, R.id.item_master_vip_icon, "field 'mVipIcon'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder for the same target; bind calls it before
   * touching any field.
   */
  protected FollowMasterViewHolderUnbinder<T> createUnbinder(T target) {
    return new FollowMasterViewHolderUnbinder<>(target);
  }
}
