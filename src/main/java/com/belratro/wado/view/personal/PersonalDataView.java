package com.belratro.wado.view.personal;

import android.content.Context;

import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.models.UserListInfoBean;

/**
 * The "me" page, as PersonalDataPresenter sees it.
 */
public interface PersonalDataView {

    void startLoading();

    void stopLoading();

    boolean isViewActive();

    void onLoadComplete();

    /**
     * The user's following and follower counts and VIP state.
     */
    void fillMeetNumbers(UserBean bean);

    void showTopicAndTagCount(UserListInfoBean bean);

    /**
     * The user's points and level, and how complete the profile is.
     */
    void showIntegralAndTip(UserBean bean);

    void showToast(String message);

    void showErrorToast(String error);

    Context getContext();
}
