package com.belratro.wado.presenter.member;

/**
 * Pages through the replies to the user's topics and replies.
 */
public interface MyReplyTopicPresenter {

    void loadReplies(long userInfoId, int page);

    void detach();
}
