package com.belratro.wado.common.Bus.event;

/**
 * The current user's profile was changed.
 */
public class UserInfoUpdatedEvent {
}
