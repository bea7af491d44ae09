package com.belratro.wado.common.Bus.event;

/**
 * A photo was clipped; path is the clipped file, tag the page that asked for it.
 */
public class ClipPhotoEvent {

    public String path;

    public String tag;

    public ClipPhotoEvent(String path, String tag) {
        this.path = path;
        this.tag = tag;
    }
}
