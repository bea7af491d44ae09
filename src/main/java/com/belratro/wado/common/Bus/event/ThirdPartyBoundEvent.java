package com.belratro.wado.common.Bus.event;

/**
 * A third-party account was bound.
 */
public class ThirdPartyBoundEvent {
}
