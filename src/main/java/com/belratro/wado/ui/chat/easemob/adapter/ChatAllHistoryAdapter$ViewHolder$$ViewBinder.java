/*
 * Butter Knife binder for a conversation row. bind finds each view by its id in the row, casts it
 * to the field's type and stores it in the holder, then returns an unbinder that keeps the holder.
 * The first unbind call sets every bound field back to null, and any later call throws.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

/**
 * Fills each conversation row holder field from the view with the matching id in the row layout.
 */
public class ChatAllHistoryAdapter$ViewHolder$$ViewBinder<T extends ChatAllHistoryAdapter.ViewHolder> implements ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent, so the row layout must contain all eleven ids;
     * the quoted field name is what that error reports.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        // castView checks the found view against the field's declared type, so a layout view of
        // another class makes binding fail here rather than at first use.
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.item_alias, "field 'alias'");
        target.alias = finder.castView(view, R.id.item_alias, "field 'alias'");
        view = finder.findRequiredView(source, R.id.unread_msg_number, "field 'unreadLabel'");
        target.unreadLabel = finder.castView(view, R.id.unread_msg_number, "field 'unreadLabel'");
        view = finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = finder.castView(view, R.id.message, "field 'message'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.msg_state, "field 'msgState'");
        target.msgState = finder.castView(view, R.id.msg_state, "field 'msgState'");
        view = finder.findRequiredView(source, R.id.list_item_layout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.list_item_layout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.choosed, "field 'mConversationChoose'");
        target.mConversationChoose = finder.castView(view, R.id.choosed, "field 'mConversationChoose'");
        view = finder.findRequiredView(source, R.id.item_ripple, "field 'itemRipple'");
        target.itemRipple = finder.castView(view, R.id.item_ripple, "field 'itemRipple'");
        view = finder.findRequiredView(source, R.id.avatar_ripple, "field 'avatarRipple'");
        target.avatarRipple = finder.castView(view, R.id.avatar_ripple, "field 'avatarRipple'");
        return unbinder;
    }

    /**
     * Keeps the holder so that unbind can clear it; because the inner unbind(T) is protected, a
     * subclass can override it to clear more fields.
     */
    protected static class InnerUnbinder<T extends ChatAllHistoryAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is dropped after the first unbind, so a repeated call fails here and a holder
            // is never cleared twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears each field that bind sets.
         */
        protected void unbind(T target) {
            target.name = null;
            target.alias = null;
            target.unreadLabel = null;
            target.message = null;
            target.time = null;
            target.avatar = null;
            target.msgState = null;
            target.itemLayout = null;
            target.mConversationChoose = null;
            target.itemRipple = null;
            target.avatarRipple = null;
        }
    }
}
