package com.belratro.wado.common.Bus.event;

import java.util.List;

/**
 * Photos were picked in the album, for the page named by fromClass.
 */
public class PhotoSelectEvent {

    public List<String> paths;

    public String fromClass;

    public PhotoSelectEvent(List<String> paths, String fromClass) {
        this.paths = paths;
        this.fromClass = fromClass;
    }
}
