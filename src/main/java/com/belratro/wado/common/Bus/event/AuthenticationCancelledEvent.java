package com.belratro.wado.common.Bus.event;

/**
 * An authentication (photo, video or third party) was cancelled.
 */
public class AuthenticationCancelledEvent {
}
