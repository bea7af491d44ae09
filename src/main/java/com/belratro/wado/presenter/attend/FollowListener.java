package com.belratro.wado.presenter.attend;

/**
 * Follows and unfollows users for a page; the answers go to the page's AttendView.
 */
public interface FollowListener {

    void follow(long userInfoId, int position);

    void unfollow(long userInfoId, int position);

    /**
     * Drops the page; answers still on the way are ignored.
     */
    void destroy();
}
