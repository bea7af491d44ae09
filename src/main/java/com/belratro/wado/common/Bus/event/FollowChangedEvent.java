package com.belratro.wado.common.Bus.event;

/**
 * The set of followed users changed.
 */
public class FollowChangedEvent {
}
