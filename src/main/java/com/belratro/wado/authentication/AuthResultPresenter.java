package com.belratro.wado.authentication;

/**
 * What the authentication result page asks of its presenter.
 */
public interface AuthResultPresenter {

    void destroy();

    /**
     * Withdraws the user's video authentication.
     */
    void deleteVideo(long userInfoId);
}
