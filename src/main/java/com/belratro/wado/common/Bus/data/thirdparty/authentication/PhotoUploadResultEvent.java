package com.belratro.wado.common.Bus.data.thirdparty.authentication;

/**
 * The result of uploading an authentication photo; closePicker when the picker should close.
 */
public class PhotoUploadResultEvent {

    public String photoUrl;

    public boolean closePicker;
}
