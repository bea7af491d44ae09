package com.belratro.wado.common.Bus.event;

/**
 * Asks to show the user's avatar full size.
 */
public class ShowAvatarEvent {
}
