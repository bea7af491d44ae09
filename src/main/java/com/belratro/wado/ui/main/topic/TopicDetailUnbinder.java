/*
 * Releases every view reference bound onto a topic detail fragment by nulling its fields, so the
 * fragment stops holding its old view tree. unbind is single-use: it passes the stored target to
 * releaseViews, then forgets it, and any later call throws IllegalStateException.
 */
package com.belratro.wado.ui.main.topic;

import butterknife.Unbinder;

public class TopicDetailUnbinder<T extends TopicDetailFragment> implements Unbinder {
    private T target;

    /**
     * Protected, so only code in this package or a subclass can build one.
     */
    protected TopicDetailUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // releaseViews must run before the target is dropped; swapping the two steps would
            // hand releaseViews a null target.
            this.releaseViews(this.target);
            this.target = null;
        }
    }

    /**
     * Overridable so a subclass can release extra fields; an override has to call this version for
     * the fields listed here to be nulled. Only these fields are cleared, so a view field added to
     * the fragment must also be added here to be released.
     */
    protected void releaseViews(T target) {
        target.mUserAvatar = null;
        target.mTopicImage = null;
        target.mAddress = null;
        target.mLocationIcon = null;
        target.mAddressLy = null;
        target.mApproveDivider = null;
        target.mApproveContainer = null;
        target.mApproveNumber = null;
        target.mContentText = null;
        target.mReplyNumber = null;
        target.mReplyEmpty = null;
        target.mMoreApproveUser = null;
        target.mMainLayout = null;
        target.mRecommendIcon = null;
        target.mBarrageScreen = null;
        target.mTopicImageLayout = null;
        target.mTopicImageRipple = null;
        target.mBarrageSwitch = null;
        target.mTopicDownload = null;
        target.mTopicShareQq = null;
        target.mTopicShareWechat = null;
        target.mTopicShareOption = null;
        target.mTopicReport = null;
        target.mTopicDelete = null;
        target.mReplyList = null;
        target.mTopicCollectIcon = null;
        target.mTopicCollectTx = null;
        target.mTopicCollect = null;
        target.mTopbarBackBtn = null;
        target.mTopbarUsername = null;
        target.mTopbarCreatetime = null;
        target.mReplyInputContainer = null;
        target.mReplyInputContainer2 = null;
        target.mReplyInput = null;
        target.mReplyInputBottom = null;
        target.mEmotionEnter = null;
        target.mEmotionEnterBottom = null;
        target.mKeybordEnter = null;
        target.mReplyButton = null;
        target.mReplyButtonLy = null;
        target.mEmotionContainer = null;
        target.mEmotionPager = null;
        target.mReplyMask = null;
        target.mApproveCircle = null;
        target.mApproveThumb = null;
        target.mVipFlag = null;
        target.mAttendRipple = null;
        target.mTopicBackRipple = null;
        target.mAttend = null;
        target.mApproveTopicUserList = null;
        target.mPkEnterBottom = null;
        target.mPkEnter = null;
    }
}
