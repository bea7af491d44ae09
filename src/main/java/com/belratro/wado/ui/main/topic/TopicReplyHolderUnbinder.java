/*
 * Nulls the view fields of a topic reply row holder when its bindings are released, so the holder
 * stops referencing that row's views. unbind is single-use: releaseViews runs on the stored
 * target, the target is then dropped, and a repeat call throws IllegalStateException.
 */
package com.belratro.wado.ui.main.topic;

import butterknife.Unbinder;

public class TopicReplyHolderUnbinder<T extends TopicReplyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected TopicReplyHolderUnbinder(T target) {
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

    /**
     * Only the fields listed here are cleared; a view field added to the holder must also be added
     * here to be released.
     */
    protected void releaseViews(T target) {
        target.mUserAvatar = null;
        target.mUsername = null;
        target.mReplyText = null;
        target.mCreateTime = null;
        target.mReplyImage = null;
        target.mVipFlag = null;
        target.mReplyImageLy = null;
        target.mApproveLy = null;
        target.mApproveIcon = null;
        target.mApproveNum = null;
        target.mAvatarLy = null;
        target.mLaunchingLy = null;
        target.mLaunching = null;
        target.mLaunchingRetry = null;
        target.mReplyImageMask = null;
    }
}
