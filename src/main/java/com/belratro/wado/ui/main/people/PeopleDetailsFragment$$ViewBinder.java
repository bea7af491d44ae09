/*
 * Fills a PeopleDetailsFragment's view fields from a layout and returns the object that clears
 * them later. The unbinder is created before any lookup, and a subclass can supply its own through
 * createUnbinder. For each field, the Finder looks up the id in source. The description string
 * names the field in the error raised when a view is missing.
 */
package com.belratro.wado.ui.main.people;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

/**
 * Binds the views of PeopleDetailsFragment from its layout. Every id is required, and each view is
 * cast to its field's type.
 */
public class PeopleDetailsFragment$$ViewBinder<T extends PeopleDetailsFragment> implements ViewBinder<T> {
    /**
     * Lookups run top to bottom and stop at the first missing id or failed cast. Fields assigned
     * before the failure stay set, and no unbinder is returned to the caller.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created first, so it wraps the same target that every line below assigns to.
        PeopleDetailsUnbinder<T> unbinder = createUnbinder(target);
        // castView checks the found view against the field's declared type, so a layout widget of
        // the wrong class fails here rather than at first use.
        target.mPeopleTopicList = finder.castView(finder.findRequiredView(source, R.id.people_topic_list_view, "field 'mPeopleTopicList'"), R.id.people_topic_list_view, "field 'mPeopleTopicList'");
        target.mTopbar = finder.castView(finder.findRequiredView(source, R.id.fragment_people_details_top, "field 'mTopbar'"), R.id.fragment_people_details_top, "field 'mTopbar'");
        target.mListEmptyView = finder.castView(finder.findRequiredView(source, R.id.none_topic_text, "field 'mListEmptyView'"), R.id.none_topic_text, "field 'mListEmptyView'");
        target.mListEmptyLy = finder.castView(finder.findRequiredView(source, R.id.none_topic_ly, "field 'mListEmptyLy'"), R.id.none_topic_ly, "field 'mListEmptyLy'");
        target.mUserNameTv = finder.castView(finder.findRequiredView(source, R.id.people_details_user_name, "field 'mUserNameTv'"), R.id.people_details_user_name, "field 'mUserNameTv'");
        target.mHeadLayout = finder.castView(finder.findRequiredView(source, R.id.header_content, "field 'mHeadLayout'"), R.id.header_content, "field 'mHeadLayout'");
        target.mAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_people_details_avatar, "field 'mAvatar'"), R.id.iv_people_details_avatar, "field 'mAvatar'");
        target.mAvatarRipple = finder.castView(finder.findRequiredView(source, R.id.iv_people_details_avatar_ly, "field 'mAvatarRipple'"), R.id.iv_people_details_avatar_ly, "field 'mAvatarRipple'");
        target.mGender = finder.castView(finder.findRequiredView(source, R.id.people_data_gender, "field 'mGender'"), R.id.people_data_gender, "field 'mGender'");
        // mHeader and mHeadLayout come from two different ids, so the two fields hold separate
        // views.
        target.mHeader = finder.castView(finder.findRequiredView(source, R.id.xlistview_header_content, "field 'mHeader'"), R.id.xlistview_header_content, "field 'mHeader'");
        target.mBack = finder.castView(finder.findRequiredView(source, R.id.fragment_people_details_return, "field 'mBack'"), R.id.fragment_people_details_return, "field 'mBack'");
        target.mBackRipple = finder.castView(finder.findRequiredView(source, R.id.fragment_people_details_return_ly, "field 'mBackRipple'"), R.id.fragment_people_details_return_ly, "field 'mBackRipple'");
        target.mSignature = finder.castView(finder.findRequiredView(source, R.id.people_details_signature, "field 'mSignature'"), R.id.people_details_signature, "field 'mSignature'");
        target.mFansNum = finder.castView(finder.findRequiredView(source, R.id.people_details_fans_num, "field 'mFansNum'"), R.id.people_details_fans_num, "field 'mFansNum'");
        target.mReport = finder.castView(finder.findRequiredView(source, R.id.people_report, "field 'mReport'"), R.id.people_report, "field 'mReport'");
        target.mTagLayout = finder.castView(finder.findRequiredView(source, R.id.ll_people_data_profession_tag, "field 'mTagLayout'"), R.id.ll_people_data_profession_tag, "field 'mTagLayout'");
        // The id, not the field name, decides which view is bound; here mBottomRipple takes the
        // view with id bottom.
        target.mBottomRipple = finder.castView(finder.findRequiredView(source, R.id.bottom, "field 'mBottomRipple'"), R.id.bottom, "field 'mBottomRipple'");
        target.mTalk = finder.castView(finder.findRequiredView(source, R.id.people_details_chat, "field 'mTalk'"), R.id.people_details_chat, "field 'mTalk'");
        // Assigned without castView, so this field receives the plain View that findRequiredView
        // returns; mTopLine below is treated the same way.
        target.mTopBackground = finder.findRequiredView(source, R.id.people_details_top_background, "field 'mTopBackground'");
        target.mVipIcon = finder.castView(finder.findRequiredView(source, R.id.people_details_user_vip_icon, "field 'mVipIcon'"), R.id.people_details_user_vip_icon, "field 'mVipIcon'");
        target.mFollow = finder.castView(finder.findRequiredView(source, R.id.people_details_follow, "field 'mFollow'"), R.id.people_details_follow, "field 'mFollow'");
        target.mTitleUserName = finder.castView(finder.findRequiredView(source, R.id.people_details_title_user_name, "field 'mTitleUserName'"), R.id.people_details_title_user_name, "field 'mTitleUserName'");
        target.mApproveCount = finder.castView(finder.findRequiredView(source, R.id.people_details_approved_count, "field 'mApproveCount'"), R.id.people_details_approved_count, "field 'mApproveCount'");
        target.mReplyCount = finder.castView(finder.findRequiredView(source, R.id.people_details_reply_count, "field 'mReplyCount'"), R.id.people_details_reply_count, "field 'mReplyCount'");
        target.mFollowRipple = finder.castView(finder.findRequiredView(source, R.id.people_details_follow_ripple, "field 'mFollowRipple'"), R.id.people_details_follow_ripple, "field 'mFollowRipple'");
        target.mTopUserNameRipple = finder.castView(finder.findRequiredView(source, R.id.people_details_user_name_ly, "field 'mTopUserNameRipple'"), R.id.people_details_user_name_ly, "field 'mTopUserNameRipple'");
        target.mTopLine = finder.findRequiredView(source, R.id.people_details_top_line, "field 'mTopLine'");
        // The fragment keeps this and calls unbind later to null the same 27 fields.
        return unbinder;
    }

    /**
     * A subclass binder can return an unbinder that clears extra fields, as long as it wraps the
     * given target.
     */
    protected PeopleDetailsUnbinder<T> createUnbinder(T target) {
        return new PeopleDetailsUnbinder<>(target);
    }
}
