/*
 * Clears the view fields that the matching binder filled on a SystemNotifyAdapter.ViewHolder, so
 * the holder stops holding on to its row views.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import butterknife.Unbinder;

public class SystemNotifyAdapter$ViewHolder$$ViewBinder$InnerUnbinder<T extends SystemNotifyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected SystemNotifyAdapter$ViewHolder$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override public final void unbind() {
        // A second call finds target already null and throws, so each unbinder works once; target
        // is nulled only after the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
    }

    protected void unbind(T target) {
        target.sysMessageContent = null;
        target.sysMessageTime = null;
        target.sysMessageName = null;
        target.sysMessageAvatar = null;
        target.mItemLayout = null;
        target.mItem = null;
    }
}
