package com.belratro.wado.common.Bus.event;

/**
 * The meet tab was chosen again while shown.
 */
public class MeetListReselectEvent {
}
