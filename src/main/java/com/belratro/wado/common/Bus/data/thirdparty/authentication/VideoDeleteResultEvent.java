package com.belratro.wado.common.Bus.data.thirdparty.authentication;

/**
 * The result of deleting the authentication video.
 */
public class VideoDeleteResultEvent {

    public Throwable error;

    public boolean success;
}
