package com.belratro.wado.listener.square;

/**
 * What a recommended-users list asks of its screen: inviting friends and opening a profile.
 */
public interface UserActionListener {

    /**
     * platform is "qq" or "wechat".
     */
    void inviteFriend(String platform);

    void openUserPage(long userInfoId);
}
