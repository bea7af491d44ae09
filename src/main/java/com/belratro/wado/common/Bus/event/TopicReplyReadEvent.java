package com.belratro.wado.common.Bus.event;

/**
 * The replies to the current user's bius were read.
 */
public class TopicReplyReadEvent {
}
