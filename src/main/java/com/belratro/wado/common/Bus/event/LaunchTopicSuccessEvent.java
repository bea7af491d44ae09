package com.belratro.wado.common.Bus.event;

/**
 * A biu was handed over for publishing.
 */
public class LaunchTopicSuccessEvent {
}
