package com.belratro.wado.common.Bus.event;

/**
 * A third-party account or an authentication was bound or unbound.
 */
public class BindStateChangedEvent {
}
