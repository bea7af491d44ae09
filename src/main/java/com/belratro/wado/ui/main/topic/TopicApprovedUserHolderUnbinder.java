/*
 * Nulls the two view fields of an approved-user row holder so it stops referencing its views;
 * unbind works once, and a second call throws IllegalStateException because the target is already
 * null.
 */
package com.belratro.wado.ui.main.topic;

import butterknife.Unbinder;

public class TopicApprovedUserHolderUnbinder<T extends TopicDetailFragment.TopicApprovedUserAdapter.ViewHolder> implements Unbinder {
    private T target;
    protected TopicApprovedUserHolderUnbinder(T target){
        this.target = target;
    }

    @Override
    public final void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.releaseViews(this.target);
            this.target = null;
        }
    }
    protected void releaseViews(T target) {
        target.mApproveUsetItem = null;
        target.mAvatar = null;
    }
}
