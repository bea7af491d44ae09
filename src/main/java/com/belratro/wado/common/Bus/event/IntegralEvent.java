package com.belratro.wado.common.Bus.event;

/**
 * The user's points (experience) changed; reload asks to load them again.
 */
public class IntegralEvent {

    public boolean reload;

    public long experience;

    /**
     * Asks to load the points again.
     */
    public IntegralEvent() {
        this.reload = true;
    }

    public IntegralEvent(long experience) {
        this.experience = experience;
    }
}
