/*
 * Undoes a PeopleDetailsFragment$$ViewBinder binding. unbind clears all 27 bound fields a single
 * time and then lets go of the fragment.
 */
package com.belratro.wado.ui.main.people;

import butterknife.Unbinder;

public class PeopleDetailsUnbinder<T extends PeopleDetailsFragment> implements Unbinder {
    /**
     * Non-null until unbind runs; its null value is the only record that the fields have been
     * cleared.
     */
    private T target;

    protected PeopleDetailsUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        // Unbinding twice throws, because target is set to null after the first call.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fields are cleared before target is dropped, because clearFields needs the reference.
        clearFields(this.target);
        this.target = null;
    }

    /**
     * These are the same fields that PeopleDetailsFragment$$ViewBinder assigns.
     */
    protected void clearFields(T target) {
        // Any field added to the binder must also be nulled here, or the fragment keeps that view
        // after unbind.
        target.mPeopleTopicList = null;
        target.mTopbar = null;
        target.mListEmptyView = null;
        target.mListEmptyLy = null;
        target.mUserNameTv = null;
        target.mHeadLayout = null;
        target.mAvatar = null;
        target.mAvatarRipple = null;
        target.mGender = null;
        target.mHeader = null;
        target.mBack = null;
        target.mBackRipple = null;
        target.mSignature = null;
        target.mFansNum = null;
        target.mReport = null;
        target.mTagLayout = null;
        target.mBottomRipple = null;
        target.mTalk = null;
        target.mTopBackground = null;
        target.mVipIcon = null;
        target.mFollow = null;
        target.mTitleUserName = null;
        target.mApproveCount = null;
        target.mReplyCount = null;
        target.mFollowRipple = null;
        target.mTopUserNameRipple = null;
        target.mTopLine = null;
    }
}
