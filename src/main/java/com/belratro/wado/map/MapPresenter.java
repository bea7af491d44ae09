package com.belratro.wado.map;

/**
 * A presenter that drives a map screen.
 */
public interface MapPresenter {

    /**
     * Lets go of the screen; its view gets no more calls.
     */
    void detachView();
}
