package com.belratro.wado.common.Bus.event;

/**
 * Asks the page below to go back.
 */
public class PopBackEvent {
}
