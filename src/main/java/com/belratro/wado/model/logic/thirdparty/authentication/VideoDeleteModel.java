package com.belratro.wado.model.logic.thirdparty.authentication;

/**
 * Withdraws the user's video verification; the outcome is posted as a VideoDeleteResultEvent.
 */
public interface VideoDeleteModel {

    void deleteVideo(long userInfoId);
}
