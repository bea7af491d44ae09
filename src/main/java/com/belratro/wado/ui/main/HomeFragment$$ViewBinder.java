package com.belratro.wado.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup. createUnbinder is protected so a subclass
        // binder can return its own.
        HomeFragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails if the id is missing from the layout, and castView fails if the
        // view is not the field's type. The quoted field name only labels the error.
        view = finder.findRequiredView(source, R.id.home_container, "field 'mHomeContainer'");
        target.mHomeContainer = finder.castView(view, R.id.home_container, "field 'mHomeContainer'");
        view = finder.findRequiredView(source, R.id.fragment_home_list, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.fragment_home_list, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.fragment_welcome_search_event_and_people_img,
                "field 'mSearchEventAndPeopleImg'");
        target.mSearchEventAndPeopleImg = finder.castView(view, R.id.fragment_welcome_search_event_and_people_img,
                "field 'mSearchEventAndPeopleImg'");
        view = finder.findRequiredView(source, R.id.fragment_meet_list_img, "field 'mMeetListImg'");
        target.mMeetListImg = finder.castView(view, R.id.fragment_meet_list_img, "field 'mMeetListImg'");
        view = finder.findRequiredView(source, R.id.fragment_message_center_img, "field 'mMessageCenterImg'");
        target.mMessageCenterImg = finder.castView(view, R.id.fragment_message_center_img,
                "field 'mMessageCenterImg'");
        view = finder.findRequiredView(source, R.id.fragment_person_data_img, "field 'mPersonDataImg'");
        target.mPersonDataImg = finder.castView(view, R.id.fragment_person_data_img, "field 'mPersonDataImg'");
        // mSquateText is bound to fragment_square_text.
        view = finder.findRequiredView(source, R.id.fragment_square_text, "field 'mSquateText'");
        target.mSquateText = finder.castView(view, R.id.fragment_square_text, "field 'mSquateText'");
        view = finder.findRequiredView(source, R.id.fragment_discover_text, "field 'mSearchEventAndPeopleTv'");
        target.mSearchEventAndPeopleTv = finder.castView(view, R.id.fragment_discover_text,
                "field 'mSearchEventAndPeopleTv'");
        view = finder.findRequiredView(source, R.id.fragment_message_center_tv, "field 'mMessageCenterTv'");
        target.mMessageCenterTv = finder.castView(view, R.id.fragment_message_center_tv,
                "field 'mMessageCenterTv'");
        view = finder.findRequiredView(source, R.id.fragment_person_data_tv, "field 'mPersonDataTv'");
        target.mPersonDataTv = finder.castView(view, R.id.fragment_person_data_tv, "field 'mPersonDataTv'");
        view = finder.findRequiredView(source, R.id.fragment_event_launch, "field 'mLaunchEvent'");
        target.mLaunchEvent = finder.castView(view, R.id.fragment_event_launch, "field 'mLaunchEvent'");
        view = finder.findRequiredView(source, R.id.fragment_event_launch_layout, "field 'mLaunchLy'");
        target.mLaunchLy = finder.castView(view, R.id.fragment_event_launch_layout, "field 'mLaunchLy'");
        view = finder.findRequiredView(source, R.id.fragment_welcome_search_event_and_people,
                "field 'mSearchEventAndPeople'");
        target.mSearchEventAndPeople = finder.castView(view, R.id.fragment_welcome_search_event_and_people,
                "field 'mSearchEventAndPeople'");
        view = finder.findRequiredView(source, R.id.fragment_meet_list, "field 'mMeetList'");
        target.mMeetList = finder.castView(view, R.id.fragment_meet_list, "field 'mMeetList'");
        view = finder.findRequiredView(source, R.id.fragment_message_center, "field 'mMessageCenter'");
        target.mMessageCenter = finder.castView(view, R.id.fragment_message_center, "field 'mMessageCenter'");
        view = finder.findRequiredView(source, R.id.fragment_person_data, "field 'mPersonData'");
        target.mPersonData = finder.castView(view, R.id.fragment_person_data, "field 'mPersonData'");
        view = finder.findRequiredView(source, R.id.unread_msg_number, "field 'mUnreadMsgNum'");
        target.mUnreadMsgNum = finder.castView(view, R.id.unread_msg_number, "field 'mUnreadMsgNum'");
        // The names cross over here: mBottomLayout is the bottom_menu view, while mBottomMenu is
        // bottom_edit_menu.
        view = finder.findRequiredView(source, R.id.bottom_menu, "field 'mBottomLayout'");
        target.mBottomLayout = finder.castView(view, R.id.bottom_menu, "field 'mBottomLayout'");
        view = finder.findRequiredView(source, R.id.bottom_edit_menu, "field 'mBottomMenu'");
        target.mBottomMenu = finder.castView(view, R.id.bottom_edit_menu, "field 'mBottomMenu'");
        view = finder.findRequiredView(source, R.id.choose_all_ripple, "field 'mChooseAllRipple'");
        target.mChooseAllRipple = finder.castView(view, R.id.choose_all_ripple, "field 'mChooseAllRipple'");
        view = finder.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
        target.mBottomLine = finder.castView(view, R.id.bottom_line, "field 'mBottomLine'");
        return unbinder;
    }

    protected HomeFragmentUnbinder<T> createUnbinder(T target) {
        return new HomeFragmentUnbinder<>(target);
    }
}
