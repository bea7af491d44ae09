/*
 * Releases the views bound to one user row of a search list. unbind nulls the avatar, name,
 * signature and ripple fields, then forgets the row.
 */
package com.belratro.wado.ui.search.adapter;

import butterknife.Unbinder;

public class ViewHolderUserUnbinder<T extends SearchUserListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUserUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        // A null target means unbind already ran, so the fields are not cleared a second time.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        clearFields(this.target);
        this.target = null;
    }

    /**
     * These are the same fields that SearchUserListAdapter$ViewHolder$$ViewBinder assigns.
     */
    protected void clearFields(T target) {
        target.userAvatar = null;
        target.userName = null;
        target.userSignature = null;
        target.mItemRipple = null;
    }
}
