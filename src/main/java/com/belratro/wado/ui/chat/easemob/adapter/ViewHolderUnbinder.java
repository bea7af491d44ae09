/*
 * Clears a ViewHolder's bound view fields and allows only one unbind. A second call throws
 * IllegalStateException.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import butterknife.Unbinder;

public class ViewHolderUnbinder<T extends ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        // target is set to null after the first unbind, which is how a repeat call is detected.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The fields are cleared before the target is dropped, so the protected hook still
            // receives the holder.
            this.unbind(this.target);
            this.target = null;
        }
    }

    /**
     * Protected so a subclass can also null its own fields.
     */
    protected void unbind(T target) {
        target.mItemLayout = null;
        target.mAvatar = null;
        target.mUserName = null;
        target.mMessageTime = null;
        target.mFollowState = null;
        target.mGender = null;
        target.mVipFlag = null;
        target.mFollowRipple = null;
        target.mItemRipple = null;
    }
}
