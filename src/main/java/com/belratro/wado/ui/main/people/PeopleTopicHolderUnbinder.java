/*
 * Releases the views bound into a people-topic row holder. unbind clears each bound field of the
 * target through clearFields, then forgets the target so a second call can be caught. clearFields
 * is protected, so a subclass can override it to clear more fields.
 */
package com.belratro.wado.ui.main.people;

import butterknife.Unbinder;

public class PeopleTopicHolderUnbinder<T extends PeopleTopicAdapter.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Protected, so only this package or a subclass can create it.
     */
    protected PeopleTopicHolderUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        // Unbinding twice throws, because target is set to null after the first call.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fields are cleared before target is dropped, so clearFields always receives the holder
        // and never null.
        clearFields(this.target);
        this.target = null;
    }

    /**
     * These are the same 22 fields that PeopleTopicAdapter$ViewHolder$$ViewBinder assigns.
     */
    protected void clearFields(T target) {
        // Setting each field to null lets the row's views be collected even while the holder
        // object itself is still referenced.
        target.mMainLayout = null;
        target.mMainCardView = null;
        target.mTopicImage = null;
        target.mApproveCircle = null;
        target.mApproveThumb = null;
        target.mTopicContext = null;
        target.mCreateTime = null;
        target.mApproveLayout = null;
        target.mApproveIcon = null;
        target.mApproveNum = null;
        target.mReplyNumber = null;
        target.mReplyListLayout = null;
        target.mUserLayout = null;
        target.mShareCount = null;
        target.mRecommendIcon = null;
        target.mRecommendPkLyRipple = null;
        target.mRecommendPkNum = null;
        target.mTopicImageRipple = null;
        target.mReplyListLayoutRipple = null;
        target.mShareLayoutRipple = null;
        target.mReplyLayoutRipple = null;
        target.mBiuLayout = null;
    }
}
