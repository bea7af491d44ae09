package com.belratro.wado.view.attend;

/**
 * A page that follows or unfollows users through AttendPresenterImpl. position is the one the
 * page passed with the request.
 */
public interface AttendView {

    void onFollowSuccess(long userInfoId, int position);

    /**
     * Pages that show no unfollow button leave this as is.
     */
    default void onUnfollowSuccess(long userInfoId, int position) {
    }

    /**
     * A follow or unfollow request failed. Pages that keep nothing to undo leave this as is.
     */
    default void onFollowFailure(long userInfoId, int position) {
    }
}
