/*
 * Fills the six view fields of a SystemNotifyAdapter.ViewHolder by looking up each id in the given
 * source and casting the result to the field's type. It returns an unbinder that can later null
 * those same fields. createUnbinder is a separate protected step, so a subclass can supply its own
 * unbinder for the same target.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SystemNotifyAdapter$ViewHolder$$ViewBinder<T extends SystemNotifyAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        SystemNotifyAdapter$ViewHolder$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        // findOptionalView is passed a null description, so a view missing from the layout leaves
        // its field null instead of failing the bind.
        target.sysMessageContent = finder.castView(finder.findOptionalView(source, R.id.sys_message_content, null), R.id.sys_message_content, "field 'sysMessageContent'");
        target.sysMessageTime = finder.castView(finder.findOptionalView(source, R.id.sys_message_time, null), R.id.sys_message_time, "field 'sysMessageTime'");
        target.sysMessageName = finder.castView(finder.findOptionalView(source, R.id.sys_message_name, null), R.id.sys_message_name, "field 'sysMessageName'");
        target.sysMessageAvatar = finder.castView(finder.findOptionalView(source, R.id.sys_message_avatar, null), R.id.sys_message_avatar, "field 'sysMessageAvatar'");
        // mItemLayout is looked up under old_password_visibility_flag_ripple, the same id its
        // @BindView annotation in the adapter names.
        target.mItemLayout = finder.castView(finder.findOptionalView(source, R.id.old_password_visibility_flag_ripple, null), R.id.old_password_visibility_flag_ripple, "field 'mItemLayout'");
        target.mItem = finder.castView(finder.findOptionalView(source, R.id.sys_message_item, null), R.id.sys_message_item, "field 'mItem'");
        return unbinder;
    }

    protected SystemNotifyAdapter$ViewHolder$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SystemNotifyAdapter$ViewHolder$$ViewBinder$InnerUnbinder<>(target);
    }
}
