package com.belratro.wado.presenter.member;

/**
 * The following and fans lists: paging, aliases and opening a chat with a listed user.
 */
public interface MeetListPresenter {

    void loadFollowing(long userInfoId, int page, boolean append);

    void loadFollowers(long userInfoId, int page, boolean append);

    void modifyAlias(long userInfoId, String alias, int position);

    /**
     * Opens the options popup for a listed user; it shows only for a followed one.
     */
    void handleFollowAction(boolean isFollowed, int position, String userName, long userInfoId, String name, int sourceType);

    void startChat(String userName, long userInfoId, String name, int sourceType);

    void detachView();
}
