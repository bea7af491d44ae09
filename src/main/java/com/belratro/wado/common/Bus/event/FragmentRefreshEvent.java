package com.belratro.wado.common.Bus.event;

/**
 * Posted when a page that was laid over another closes, so the one below can go on.
 */
public class FragmentRefreshEvent {
}
