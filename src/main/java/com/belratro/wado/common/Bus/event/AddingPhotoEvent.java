package com.belratro.wado.common.Bus.event;

/**
 * Posted while a photo is being added to the list of chosen photos.
 */
public class AddingPhotoEvent {
}
