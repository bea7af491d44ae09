package com.belratro.wado.model.repository.member;

/**
 * Followings, fans, aliases and chat ids; results come back as MeetListEvent.
 */
public interface MeetModel {

    void loadFollowing(long userInfoId, int page, boolean append);

    void loadFollowers(long userInfoId, int page, boolean append);

    void modifyAlias(long userInfoId, String alias, int position);

    void requestChatId(long cardId, String name, String greeting, int clickNum);
}
