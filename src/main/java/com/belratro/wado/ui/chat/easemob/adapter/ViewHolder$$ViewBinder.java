/*
 * Connects each ViewHolder field to the view with the matching id inside source and returns an
 * unbinder that can later clear those fields. Each lookup goes through findOptionalView by id and
 * is then cast to the field's type by castView, with a string naming the field. ViewHolderUnbinder
 * clears the same nine fields.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class ViewHolder$$ViewBinder<T extends ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        // The unbinder is made before the fields are filled and returned once all nine are set.
        ViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mItemLayout = finder.castView(finder.findOptionalView(source, R.id.new_fans_item_layout, null), R.id.new_fans_item_layout, "field 'mItemLayout'");
        target.mAvatar = finder.castView(finder.findOptionalView(source, R.id.new_fans_userhead, null), R.id.new_fans_userhead, "field 'mAvatar'");
        target.mUserName = finder.castView(finder.findOptionalView(source, R.id.new_fans_username, null), R.id.new_fans_username, "field 'mUserName'");
        target.mMessageTime = finder.castView(finder.findOptionalView(source, R.id.new_fans_time, null), R.id.new_fans_time, "field 'mMessageTime'");
        target.mFollowState = finder.castView(finder.findOptionalView(source, R.id.follow_button, null), R.id.follow_button, "field 'mFollowState'");
        target.mGender = finder.castView(finder.findOptionalView(source, R.id.item_followings_gender, null), R.id.item_followings_gender, "field 'mGender'");
        target.mVipFlag = finder.castView(finder.findOptionalView(source, R.id.user_vip_flag, null), R.id.user_vip_flag, "field 'mVipFlag'");
        target.mFollowRipple = finder.castView(finder.findOptionalView(source, R.id.follow_button_ripple, null), R.id.follow_button_ripple, "field 'mFollowRipple'");
        target.mItemRipple = finder.castView(finder.findOptionalView(source, R.id.new_fans_item_ripple, null), R.id.new_fans_item_ripple, "field 'mItemRipple'");
        return unbinder;
    }
    /**
     * Protected so a subclass can return an unbinder that also clears fields of its own.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }
}
