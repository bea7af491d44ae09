/*
 * Binds the ten views of a meet-list row onto its holder's fields and returns an unbinder created
 * for that holder. bind casts the raw target to the holder type and calls bindViews. That method
 * builds the unbinder first, then asks the finder for a required view for each id and casts it to
 * the field's type. createUnbinder is the single place where the unbinder is made, so a subclass
 * can supply another one.
 */
package com.belratro.wado.ui.manager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class MeetListAdapter$ViewHolder$$ViewBinder<T extends MeetListAdapter.ViewHolder> implements ViewBinder {
    public Unbinder bindViews(Finder finder, final T target, Object source) {
        MeetListViewHolderUnbinder<T> unbinder = this.createUnbinder(target);
        // Every lookup is required. If the row layout lacks the id, or the view has another type,
        // the finder throws with the quoted field name in its message, and the unbinder is never
        // returned.
        target.mItemLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.followings_item_layout, "field \'mItemLayout\'"), R.id.followings_item_layout, "field \'mItemLayout\'");
        target.avatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.item_followings_avatar, "field \'avatar\'"), R.id.item_followings_avatar, "field \'avatar\'");
        target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_followings_name, "field \'userName\'"), R.id.item_followings_name, "field \'userName\'");
        target.optionsImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.following_options, "field \'optionsImage\'"), R.id.following_options, "field \'optionsImage\'");
        target.gender = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_followings_gender, "field \'gender\'"), R.id.item_followings_gender, "field \'gender\'");
        target.signature = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_meet_signature, "field \'signature\'"), R.id.item_meet_signature, "field \'signature\'");
        target.alias = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_alias, "field \'alias\'"), R.id.item_alias, "field \'alias\'");
        target.itemRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.followings_item_ripple, "field \'itemRipple\'"), R.id.followings_item_ripple, "field \'itemRipple\'");
        target.followRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.following_options_ripple, "field \'followRipple\'"), R.id.following_options_ripple, "field \'followRipple\'");
        target.mVipIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.meet_list_user_vip_icon, "field \'mVipIcon\'"), R.id.meet_list_user_vip_icon, "field \'mVipIcon\'");
        return unbinder;
    }

    protected MeetListViewHolderUnbinder<T> createUnbinder(T target) {
        return new MeetListViewHolderUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast to MeetListAdapter.ViewHolder is checked at runtime, so a target of any other
        // class fails here with ClassCastException before any view is looked up.
        return this.bindViews(finder, (T) (MeetListAdapter.ViewHolder) target, source);
    }
}
