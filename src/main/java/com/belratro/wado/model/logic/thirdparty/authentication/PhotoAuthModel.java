package com.belratro.wado.model.logic.thirdparty.authentication;

/**
 * Uploads the verification photo; the outcome is posted as a PhotoUploadResultEvent.
 */
public interface PhotoAuthModel {

    void uploadPhoto(String photoPath);
}
