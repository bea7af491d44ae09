package com.belratro.wado.view.member;

import android.content.Context;

import com.belratro.wado.model.models.UserBean;

import java.util.List;

/**
 * The following or fans list of a user, as MeetPresenter drives it.
 */
public interface MeetListView {

    Context getContext();

    boolean isActive();

    void showToast(String message);

    void showLoading();

    void hideLoading();

    /**
     * Stops the refresh and load-more indicators.
     */
    void initWindowParams();

    /**
     * Loading failed: stops the indicators and shows the empty view when nothing is listed.
     */
    void showWaitingView();

    void onLoadError(String errorString);

    void onNoMoreData();

    /**
     * Page 0 of the following list; an empty one leaves a placeholder row.
     */
    void onRefreshWithPlaceholder(List<UserBean> userBeen);

    void appendPage(List<UserBean> userBeen);

    /**
     * Page 0 of the fans list.
     */
    void onRefreshSuccess(List<UserBean> userBeen);

    void onLoadMoreSuccess(List<UserBean> userBeen);

    void onAliasModified(int position, String name);

    void showChatPopup(boolean isFollowed, int position, String userId, long userInfoId, String name, int sourceType);

    void openChat(String userId, String chatId, long userInfoId, String realName, int sourceType);
}
