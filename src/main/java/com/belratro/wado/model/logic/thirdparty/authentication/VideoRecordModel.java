package com.belratro.wado.model.logic.thirdparty.authentication;

/**
 * Uploads the verification video; the outcome is posted as a VideoUploadResultEvent.
 */
public interface VideoRecordModel {

    void uploadVideo(String videoPath);
}
