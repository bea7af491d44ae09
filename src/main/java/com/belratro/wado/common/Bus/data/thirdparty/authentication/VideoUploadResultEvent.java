package com.belratro.wado.common.Bus.data.thirdparty.authentication;

/**
 * The result of uploading an authentication video.
 */
public class VideoUploadResultEvent {

    public Throwable error;

    public String videoUrl;
}
