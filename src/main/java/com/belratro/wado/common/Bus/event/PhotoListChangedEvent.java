package com.belratro.wado.common.Bus.event;

/**
 * The list of chosen photos changed.
 */
public class PhotoListChangedEvent {
}
