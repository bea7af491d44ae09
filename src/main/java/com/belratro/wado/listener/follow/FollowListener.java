package com.belratro.wado.listener.follow;

/**
 * A list row's follow button was tapped.
 */
public interface FollowListener {

    void onFollowClick(long userInfoId, int position);
}
